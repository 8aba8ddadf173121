/*
 * Runs the app once with echo on and feeds it the steps given in the steps system property; with
 * no property, the split yields one blank step that is skipped, so only the start screen is
 * printed.
 */
package app.calc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs App with the steps in -Dsteps ("|"-separated: a text to tap, "row:LABEL" or
 * "row:LABEL@N", "x,y", "back" or "menu") and prints the screen after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
    @Test
    public void run() {
        HostRunner h = new HostRunner();
        h.echo = true;
        h.start();
        for (String s : System.getProperty("steps", "").split("\\|")) {
            if (!s.isBlank()) {
                h.step(s);
            }
        }
    }
}
