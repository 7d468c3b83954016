/*
 * Builds one of several dialogs, chosen by the "dialog_number" argument, and reads its texts from
 * the arguments bundle each time the dialog is created. Number 0 gives a progress dialog that back
 * cannot close, and 1 a fixed no-connection message with a dismiss button. Number 2 shows a
 * message with no button handler, and 3 a message with a dismiss button and the image hidden. Any
 * other number falls through to an alert built with no content view.
 */
package com.seltetix.create.app.v2.constants;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;

public class DialogFragments extends DialogFragment {

    /**
     * onCreateDialog overwrites these fields from the arguments, so the empty defaults never reach
     * a dialog.
     */
    String title_text = "", messageText = "", button1Text = "", button2Text = "";
    int dialog_number = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog;
        ProgressDialog dialog1;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        TextView textView;
        ImageView imageView;
        Button button1;
        // Arguments are required. Without setArguments, b is null and the first getString throws
        // NullPointerException. getInt returns 0 for a missing key, which selects the progress
        // dialog.
        Bundle b = getArguments();
        title_text = b.getString("title_text");
        messageText = b.getString("messageText");
        button1Text = b.getString("button1Text");
        button2Text = b.getString("button2Text");
        dialog_number = b.getInt("dialog_number");

        // Cases 1 to 3 only put a view on the shared builder and break, so each of them ends in
        // builder.create() below. Case 0 returns its own dialog instead.
        switch (dialog_number) {
            case 0:
                dialog1 = new ProgressDialog(getActivity());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.transparent_layout);
                dialog1.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true for the back key consumes it, so back cannot dismiss the
                        // progress dialog. Other keys pass through.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
                return dialog1;

            case 1:
                View view = inflater.inflate(R.layout.dialog_layout, null);
                textView = (TextView) view.findViewById(R.id.textView1);
                button1 = (Button) view.findViewById(R.id.button1);
                // This case ignores messageText and always shows the string resource.
                textView.setText(getResources().getString(R.string.check_internet));
                button1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(view);
                break;

            case 2:
                View view1 = inflater.inflate(R.layout.dialog_layout, null);
                textView = (TextView) view1.findViewById(R.id.textView1);
                // No click listener is attached in this case, so the layout's button does nothing
                // here.
                textView.setText(messageText);
                builder.setView(view1);
                break;
            case 3:
                View view2 = inflater.inflate(R.layout.dialog_layout, null);
                textView = (TextView) view2.findViewById(R.id.textView1);
                imageView = (ImageView) view2.findViewById(R.id.imageView1);
                button1 = (Button) view2.findViewById(R.id.button1);
                imageView.setVisibility(View.GONE);
                textView.setText(messageText);
                button1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                builder.setView(view2);
                break;
        }

        dialog = builder.create();
        return dialog;
    }
}
