/*
 * Handles a choice in the nag dialog: it records an event whose category carries the device
 * language, e.g. "gotLove-en", with the shown title as action. It then opens more apps for item 0
 * or the rating page for item 1.
 */
package de.norretro;

import android.content.DialogInterface;

import java.util.Locale;

final class NagClickListener implements DialogInterface.OnClickListener {

    final NagDialogFragment fragment;
    final String title;

    NagClickListener(NagDialogFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The 'which' argument contains the index position
        // of the selected item
        String locale = Locale.getDefault().getLanguage();
        AppUtils appUtils = AppUtils.getInstance(fragment.getActivity());
        String category = "gotLove-" + locale;
        appUtils.trackEvent(category, title, null);
        appUtils = AppUtils.getInstance(fragment.getActivity());
        // Any other index only produces the event.
        switch (which) {
            case 0:
                appUtils.openMoreApps("nagDialog");
                break;
            case 1:
                appUtils.rateApp("nagDialog");
                break;
        }
    }
}
