/*
 * Runs after the consent form could not be shown: it reads the stored consent_status and, unless
 * it is 3, posts a form load on the UI thread.
 */
package app.calc;

import com.lightraystudio.constructioncalc.App;

public final class ConsentChecker {
    public final ConsentManager owner;

    public ConsentChecker(ConsentManager fb) {
        this.owner = fb;


    }

    // Shows the form again while consent has not been obtained
    public final void checkStatus() {
        ConsentManager owner = this.owner;
        if (((f1.I_2) owner.listeners).a.b.getInt("consent_status", 0) != 3) {
            App app = (App) owner.host;
            // Mode 0 of ConsentTask builds and loads the form again.
            app.runOnUiThread(new ConsentTask(owner, 0));
        }
    }
}
