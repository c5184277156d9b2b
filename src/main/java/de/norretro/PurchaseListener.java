/*
 * Runs when the billing helper reports a finished purchase: it shows the donate_success toast,
 * reads the launch count and passes it as label and value to the Google Analytics, custom event
 * and Firebase calls.
 */
package de.norretro;

import android.os.Bundle;

import com.b.a.a.x;

import de.darkwallpaper.R;

final class PurchaseListener
        implements com.a.a.a.a.f {
    final HomeScreenActivity activity;

    PurchaseListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.showToast(activity.getResources().getString(R.string.donate_success));
        // getOpenCount only reads, so a purchase does not count as another launch.
        int trials = AppUtils.getInstance(activity.getBaseContext()).getOpenCount();
        AppUtils.getInstance(activity.getParent()).trackEvent("purchase", activity.trackingName, Integer.toString(trials));

        com.b.a.a.a_2.c().a(
                new x().a("AppOpens", trials));

        Bundle bundle = new Bundle();
        bundle.putInt("app_opens", trials);
        activity.analytics.a("ecommerce_purchase", bundle);

    }
}
