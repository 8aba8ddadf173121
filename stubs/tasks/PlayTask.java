// Stand-in for the Play Core task (named tasks.PlayTask).
package tasks;

public final class PlayTask extends m1.k_2 {
    public void setException(Exception exception) {
        complete(false, null, exception);
    }

    public void addOnCompleteListener(m1.b listener) {
        a(listener);
    }
}
