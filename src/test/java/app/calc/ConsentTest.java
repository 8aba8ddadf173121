/*
 * Checks the consent flow at start-up, using Robolectric's shadows for web views and dialogs. The
 * first test takes the ConsentManager from the navigator's root page and the form page from
 * f1.o_2.last. It then replays page-finished, back press, a second show, the user's answer and the
 * load timeout in that order, because each step depends on the dialog state left by the one
 * before. The second test starts with BitmapCache.reachable set to false and expects the home menu
 * with no form, dialog or cached value.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The start asks for consent and loads the form page; the loaded form is shown once until consent is given. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * last is static, so it is cleared here to keep a value from another test out of the null
     * checks.
     */
    @Before
    public void forgetFormsOfOtherStarts() {
        f1.o_2.last = null;
    }

    /**
     * reachable is static and shared by every test, so the value cleared by the second test is
     * restored here.
     */
    @After
    public void resetStandIns() {
        common.BitmapCache.reachable = true;
    }

    @Test
    public void startLoadsTheFormWhichShowsOnceUntilConsentIsGiven() throws Exception {
        HostRunner h = new HostRunner();
        h.start();
        ConsentManager m = (ConsentManager) h.view.renderer.mainPage.navigator.rootPage;
        assertTrue(m.listeners instanceof consentinfo.ConsentInfo);
        assertEquals(2, ((f1.I_2) m.listeners).a.b.getInt("consent_status", 0));
        f1.o_2 page = f1.o_2.last;
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(page).getLastLoadDataWithBaseURL();
        assertEquals(f1.l_2.BASE_URL + " text/html", load.baseUrl + " " + load.mimeType);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // ConsentTask has to throw IllegalStateException off the main thread. The throwable is
        // caught inside the thread and handed back through the array, because a throw in another
        // thread would not fail the test.
        Throwable[] offMain = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                new ConsentTask(m, 0).run();
            } catch (Throwable e) {
                offMain[0] = e;
            }
        });
        t.start();
        // join comes before the array is read, so the thread's write is visible here.
        t.join();
        assertTrue(String.valueOf(offMain[0]), offMain[0] instanceof IllegalStateException);

        // Finishing the page load is what shows the dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, load.baseUrl);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(shadowOf(d).isCancelable());
        // The dialog is not cancelable, so back leaves it showing.
        d.onBackPressed();
        assertTrue(d.isShowing());
        // A form shows once: showing it again loads a new one while consent is still required.
        new ConsentTask(m, 1).run();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertNotSame(page, f1.o_2.last);
        // The user answers: consent obtained, the form closes and the checker loads no other.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "consent://answer?choice=consent");
        assertFalse(d.isShowing());
        f1.o_2 next = f1.o_2.last;
        new ConsentChecker(m).checkStatus();
        assertSame(next, f1.o_2.last);
        // The new form's page never loads: the load times out, clearing the form, without a crash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(m.cached);
    }

    @Test
    public void unreachableConsentServiceLeavesTheStartRunning() {
        common.BitmapCache.reachable = false;
        HostRunner h = new HostRunner();
        String home = h.start();
        assertTrue(home, home.startsWith("pages: HomeMenuPage") && home.contains("\n  Rebar\n"));
        ConsentManager m = (ConsentManager) h.view.renderer.mainPage.navigator.rootPage;
        assertTrue(m.listeners instanceof consentinfo.ConsentInfo);
        assertNull(f1.o_2.last);
        assertNull(m.cached);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
