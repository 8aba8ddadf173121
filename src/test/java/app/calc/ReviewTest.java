/*
 * Checks when and how often the in-app review is requested after a first start. runCountdown draws
 * frames until MainPage.reviewCountdown is 1 and asserts that nothing was requested yet, then
 * draws one more frame and expects the ReviewRequestShown flag. Without the store app, one
 * PlayCore error is logged and no activity starts. With it, the dialog activity starts, and
 * sending a result through its receiver completes the flow.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The first run arms the in-app review; it is requested once, when the countdown (in frames) reaches zero. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    @After
    public void resetStandIns() {
        // The flag is static, so it is set back to false here and the next test starts without the
        // store app.
        review.ReviewClient.playStoreInstalled = false;
    }

    private static List<String> errors() {
        // Only error-level lines of the PlayCore log tag, as message texts.
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(l -> l.type == Log.ERROR).map(l -> l.msg).toList();
    }

    /** Draws frames until the countdown is at 1, then one more. */
    private static MainPage runCountdown(HostRunner h) {
        MainPage mp = h.view.renderer.mainPage;
        assertFalse(AppUtils.getBoolean("ReviewRequestShown"));
        while (mp.reviewCountdown > 1) {
            h.settle(1);
        }
        // Before the last frame: no error logged and no activity started.
        assertTrue(errors().isEmpty() && shadowOf(h.app).getNextStartedActivity() == null);
        h.settle(1);
        assertTrue(AppUtils.getBoolean("ReviewRequestShown"));
        return mp;
    }

    @Test
    public void withoutPlayStoreTheRequestLogsItsErrorOnce() {
        HostRunner h = new HostRunner();
        h.start();
        MainPage mp = runCountdown(h);
        assertEquals(List.of("ReviewService : Play Store app is either not installed or not the official version"), errors());
        assertNull(shadowOf(h.app).getNextStartedActivity());
        // 300 more frames leave the countdown at -1 and the error count at one, so the request is
        // never repeated.
        h.settle(300);
        assertEquals(-1f, mp.reviewCountdown, 0f);
        assertEquals(1, errors().size());
    }

    @Test
    public void withPlayStoreTheReviewFlowStartsItsDialogAndCompletes() {
        review.ReviewClient.playStoreInstalled = true;
        HostRunner h = new HostRunner();
        h.start();
        runCountdown(h);
        Intent flow = shadowOf(h.app).getNextStartedActivity();
        // The started intent targets the PlayCore dialog wrapper and carries the confirmation
        // intent and the result receiver.
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), flow.getComponent().getClassName());
        assertNotNull(flow.getParcelableExtra("confirmation_intent"));
        G1.d_2 receiver = flow.getParcelableExtra("result_receiver");
        assertFalse(receiver.completion.a.d());
        receiver.send(0, null);
        // The receiver's result is checked only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(receiver.completion.a.d());
        assertTrue(errors().isEmpty());
    }
}
