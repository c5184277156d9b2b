/*
 * Shows the about popup without a title bar, sets a fixed build label and wires its two buttons to
 * AppUtils' feedback mail and more-apps actions.
 */
package de.norretro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.darkwallpaper.R;

/**
 *  A simple wrapper class for a popup window with information about the app
 */
public final class AboutDialog extends Dialog
{
    /**
     * Static, so each new dialog overwrites it; both button listeners read this field instead of
     * the dialog they hold.
     */
    static Context context;

    public AboutDialog( Context context) {
        super(context);
        AboutDialog.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        final TextView textViewBuild = findViewById(R.id.build_text);
        textViewBuild.setText("Build: 29002");

        Button sendMailButton = findViewById(R.id.sendMail_button);
        sendMailButton.setOnClickListener(new SendMailClickListener(this));
        Button moreAppsButton = findViewById(R.id.moreApps_button);
        moreAppsButton.setOnClickListener(new MoreAppsClickListener(this));

    }
}
