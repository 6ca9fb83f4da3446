package com.teldarel.tdapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teldarel.tdapp.R;

/**
 * Dialog fragment that shows a title, a message and a single OK button. Its text travels through
 * the arguments bundle so it survives the fragment being recreated by the system.
 */
public class ShowDialog extends DialogFragment {

    /**
     * Resolves both resource ids to strings here, so the bundle holds text, not ids. Both ids must
     * be valid string resources in the given context.
     */
    public static ShowDialog newInstance(Context context, int titleResourceId, int descriptionResourceId) {
        // Create an instance of the dialog fragment
        ShowDialog fragment = new ShowDialog();

        // Create a bundle to hold title and description
        Bundle bundle = new Bundle();

        // Put the title and description in the bundle
        bundle.putString("title", context.getString(titleResourceId));
        bundle.putString("description", context.getString(descriptionResourceId));

        // Set the bundle as arguments for the fragment
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Same as the resource-id overload, but takes text that is already resolved. Null title or
     * description is stored as given.
     */
    public static ShowDialog newInstance(Context context, String title, String description) {
        // Create an instance of the dialog fragment
        ShowDialog fragment = new ShowDialog();

        // Create a bundle to hold title and description
        Bundle bundle = new Bundle();

        // Put the title and description in the bundle
        bundle.putString("title", title);
        bundle.putString("description", description);

        // Set the bundle as arguments for the fragment
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Reads the arguments set by newInstance, so the fragment must be created through one of those
     * factories. A plain constructor leaves getArguments() null.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the title and description from the arguments
        String title = getArguments().getString("title");
        String description = getArguments().getString("description");

        // Build the alert dialog using AlertDialog.Builder
        return new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                .setIcon(R.mipmap.alert_icon_32)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(R.string.alert_dialog_ok, (dialog, id) -> {
                    // Handle positive button click
                    getDialog().cancel();
                })
                .create();
    }
}
