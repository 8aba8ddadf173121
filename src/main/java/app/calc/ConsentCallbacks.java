package app.calc;

import com.lightraystudio.constructioncalc.App;

/**
 * Callbacks of the consent info update and the form load. A loaded form is shown on the UI thread;
 * a failure clears the cached form.
 */
public final class ConsentCallbacks implements J1.e_2, J1.d_2, J1.f_2 {
    public final ConsentManager owner;

    @Override
    public void b(Q0.i_2 error) {
        ConsentManager owner = this.owner;
        owner.cached = null;
        owner.dirty = false;
    }

    // The info update succeeded: loads the form if consent is required
    @Override
    public void a() {
        this.owner.requestConsent(true);
    }

    @Override
    public void a(f1.j_2 form) {
        ConsentManager owner = this.owner;
        owner.cached = form;
        App app = (App) owner.host;
        app.runOnUiThread(new ConsentTask(owner, 1));
    }

    public ConsentCallbacks(ConsentManager fb) {
        this.owner = fb;


    }

}
