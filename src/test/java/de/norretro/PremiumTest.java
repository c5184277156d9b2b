/*
 * Checks the premium gate through the activity's billingHelper. A tap on a premium row only logs a
 * purchase request, until markBoughtByTest adds unlock_all; after that a tap opens the wallpaper
 * dialog, and the consume menu item locks the row again. Each test starts from a fresh process and
 * launch.
 */
package de.norretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import de.darkwallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private HomeScreenActivity activity;

    @Before
    public void launch() throws Exception {
        App.newProcess();
        activity = App.launch();
    }

    /**
     * A purchase request leaves no other trace, so the test reads the billing log lines by tag and
     * message prefix.
     */
    private static boolean purchaseStarted() {
        return ShadowLog.getLogsForTag("BillingStandIn").stream()
                .anyMatch(log -> log.msg.startsWith("purchase of unlock_all"));
    }

    @Test
    public void premiumRowsStartThePurchaseUntilUnlockAllIsBought() {
        App.tapRow(activity, 2);
        assertTrue(purchaseStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.billingHelper.markBoughtByTest("unlock_all");
        assertEquals(activity.getString(R.string.donate_success), ShadowToast.getTextOfLatestToast());

        App.tapRow(activity, 2);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void consumeLocksThePremiumRowsAgain() {
        activity.billingHelper.markBoughtByTest("unlock_all");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_consume));

        // Clears the earlier log lines, so only a purchase requested by the next tap can make
        // purchaseStarted true.
        ShadowLog.clear();
        App.tapRow(activity, 3);
        assertTrue(purchaseStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
