/*
 * Builds an AlertDialog with a single EditText between the message and the buttons, configured
 * from the fragment's arguments. Each button reads the field when tapped, trims it and passes the
 * text with the dialog to its own listener, if one is set. Listeners are plain fields, set after
 * newInstance and read only at tap time.
 */
package com.seltetix.create.app.v2.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;

/**
 * Asks for a line of text. Arguments: "title", "message" and "cancelable" (default true). Both
 * buttons hand the typed text to their listener.
 */
public class GenericEditDialogFragment extends DialogFragment {

    public interface DialogPositiveButtonClickListener {
        void onPositiveClick(DialogInterface dialog, String dialogValue);
    }

    public interface DialogNegativeButtonClickListener {
        void onNegativeClick(DialogInterface dialog, String dialogValue);
    }

    private DialogPositiveButtonClickListener positiveListener;
    private DialogNegativeButtonClickListener negativeListener;

    /**
     * Attach the arguments here; onCreateDialog calls getBoolean on them directly, so a null
     * Bundle fails there.
     */
    public static GenericEditDialogFragment newInstance(Bundle arguments) {
        GenericEditDialogFragment fragment = new GenericEditDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setDialogPositiveButtonClickListener(DialogPositiveButtonClickListener listener) {
        positiveListener = listener;
    }

    /**
     * Optional; without it Cancel only closes the dialog.
     */
    public void setDialogNegativeButtonClickListener(DialogNegativeButtonClickListener listener) {
        negativeListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Defaults to true; a dismissal by back press or outside tap then reaches neither
        // listener, so no text is delivered.
        setCancelable(arguments.getBoolean("cancelable", true));
        // The field is created in code with no input type set, so it accepts any text; it is final
        // so both click handlers can read it.
        final EditText editText = new EditText(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setView(editText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener != null) {
                            // trim removes leading and trailing whitespace, so "  abc " arrives as
                            // "abc" and all-blank input as an empty string; nothing further is
                            // checked here.
                            positiveListener.onPositiveClick(dialog, editText.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeListener != null) {
                            // Cancel also passes the typed text, trimmed the same way, so the
                            // listener sees what was entered before cancelling.
                            negativeListener.onNegativeClick(dialog, editText.getText().toString().trim());
                        }
                    }
                })
                .create();
    }
}
