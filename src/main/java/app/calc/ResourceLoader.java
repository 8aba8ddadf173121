/*
 * load returns immediately without using task.
 */
package app.calc;

/** Runs a task that the scene queued for loading; nothing queues one yet. */
public final class ResourceLoader {

    public static void load(Object task) {
    }
}
