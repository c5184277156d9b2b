/*
 * Opens the store's more-apps search from the about dialog, going through AppUtils with the static
 * AboutDialog.context and the "aboutDialog" label.
 */
package de.norretro;

import android.view.View;

final class MoreAppsClickListener implements View.OnClickListener {
    final AboutDialog dialog;

    MoreAppsClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        AppUtils.getInstance(AboutDialog.context).openMoreApps("aboutDialog");
    }
}
