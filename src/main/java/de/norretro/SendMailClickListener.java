/*
 * Starts the feedback mail chooser from the about dialog, through AppUtils and the static
 * AboutDialog.context rather than the dialog it holds.
 */
package de.norretro;

import android.view.View;

final class SendMailClickListener implements View.OnClickListener {
    final AboutDialog dialog;

    SendMailClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        AppUtils.getInstance(AboutDialog.context).sendFeedback();
    }
}
