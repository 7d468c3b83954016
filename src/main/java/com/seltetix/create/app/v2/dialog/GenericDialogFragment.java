/*
 * Builds a one-button AlertDialog from the fragment's argument Bundle. The caller creates it
 * through newInstance, may register the positive listener, then shows it. The listener is kept in
 * a field rather than in the arguments, so any newly created instance starts with none.
 */
package com.seltetix.create.app.v2.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.create.app.asia.cat_shop.R;

/**
 * A message with an OK button. Arguments: "message", and optionally "title" and "cancelable"
 * (default true). OK goes to the positive listener when one is set, else it just closes.
 */
public class GenericDialogFragment extends DialogFragment {

    public interface DialogPositiveButtonClickListener {
        void onPositiveClick(DialogInterface dialog);
    }

    private DialogPositiveButtonClickListener positiveListener;

    /**
     * Use this factory so the arguments are attached before onCreateDialog reads them; a null
     * Bundle makes getArguments return null there, and the first getBoolean call throws.
     */
    public static GenericDialogFragment newInstance(Bundle arguments) {
        GenericDialogFragment fragment = new GenericDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The click handler reads the field at tap time, so a later call replaces an earlier listener,
     * even after the dialog is shown.
     */
    public void setDialogPositiveButtonClickListener(DialogPositiveButtonClickListener listener) {
        positiveListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Cancelable falls back to true when the key is absent; false stops back presses and
        // outside taps from dismissing the dialog.
        setCancelable(arguments.getBoolean("cancelable", true));
        // getString yields null for a missing title or message, and that null is handed to the
        // builder as is.
        return new AlertDialog.Builder(getActivity())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener the tap only closes the dialog, since AlertDialog
                        // dismisses itself after a button click either way.
                        if (positiveListener != null) {
                            positiveListener.onPositiveClick(dialog);
                        }
                    }
                })
                .create();
    }
}
