package com.seltetix.create.app.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

/**
 * Presses a button of the latest dialog; its listener runs on the main looper.
 */
public final class Dialogs {

    private Dialogs() {
    }

    public static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
