package de.norretro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;

import de.darkwallpaper.R;

/**
 * A dialog fragment that gets displayed in random frequency and asks the user to share the app, give feedback etc.
 */
public final class NagDialogFragment extends DialogFragment {

    @Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Resources res = getResources();
        String[] nagTitles = res.getStringArray(R.array.nag_titles);

        // Math.random() is in [0, 1), so the index stays in range. With 4 titles, 0.99 gives index
        // 3. An empty array throws.
        int ranNum = (int) Math.floor(Math.random()*nagTitles.length);
        String nagTitle = nagTitles[ranNum];

        builder.setTitle(nagTitle)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(true)
               .setItems(R.array.nag_dialog_actions, new NagClickListener(this, nagTitle));
        return builder.create();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
