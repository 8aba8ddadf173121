// Stand-in for the Play Core task completion source (named tasks.TaskSource).
package tasks;

public final class TaskSource {
    public final PlayTask task = new PlayTask();
}
