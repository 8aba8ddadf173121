/*
 * Starts the app, sends action "0" to the first page and checks that a view intent for the app's
 * market details page was started, and that the "IsPurchased" flag reads false.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home menu's "Pro version" action (0) opens the app's store page; the app runs unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MarketPageTest {
    @Test
    public void proVersionActionOpensTheStorePage() {
        HostRunner h = new HostRunner();
        h.start();
        // The action goes straight to the page object rather than through a tap, so no frame is
        // drawn for it.
        PageNavigator.firstPage().onAction("0");
        // Only the first activity started after start is inspected.
        Intent market = shadowOf(h.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lightraystudio.constructioncalc", market.getDataString());
        assertFalse(AppUtils.getBoolean("IsPurchased"));
    }
}
