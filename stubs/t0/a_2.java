// Stand-in for the event transport's priority mapping (obfuscated t0.a_2): the int stored in the
// priority column to a priority.
package t0;

public final class a_2 {

    public enum Priority { DEFAULT, VERY_LOW, HIGHEST }

    public static Priority b(int value) {
        if (value < 0 || value >= Priority.values().length) {
            throw new IllegalArgumentException("Unknown priority " + value);
        }
        return Priority.values()[value];
    }
}
