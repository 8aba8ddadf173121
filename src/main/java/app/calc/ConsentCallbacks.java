package app.calc;

import com.lightraystudio.constructioncalc.App;

/**
 * Load callbacks for the consent form. Success and failure both post the show task on the UI
 * thread, and failure first clears the cached form.
 */
public final class ConsentCallbacks implements J1.e_2, J1.d_2 {
    public final ConsentManager owner;

    @Override
    public void b(Q0.i_2 error) {
        ConsentManager owner = this.owner;
        owner.cached = null;
        owner.dirty = false;
        App app = (App) owner.host;
        app.runOnUiThread(new ConsentTask(owner, 1));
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
