/*
 * Builds two-button AlertDialogs, shows them at once and forwards each button click to a callback
 * that the caller supplies; both methods return the dialog already on screen.
 */
package com.seltetix.create.app.v2.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.create.app.asia.cat_shop.R;

/**
 * Confirmation dialogs that report the button pressed through a callback.
 */
public class DialogUtils {

    public interface SuccessAndCancelCallBack {
        void onClickOk();

        void onClickCancel();
    }

    public interface TwoCallBack {
        void onClickCamera();

        void onClickGallery();
    }

    /**
     * Not cancelable, so back presses and outside taps do nothing; the user can close it only with
     * a button, and that fires exactly one of the two callbacks.
     */
    public static AlertDialog getConfirmationDialogWithConfirmAndCancelCallBack(Context context, String message, final SuccessAndCancelCallBack callBack) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onClickOk();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onClickCancel();
                    }
                })
                .show();
    }

    /**
     * Cancelable by default, so closing it with back or an outside tap calls neither onClickCamera
     * nor onClickGallery.
     */
    public static AlertDialog getConfirmationDialogWithTwoButton(Context context, String message, final TwoCallBack callBack) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onClickCamera();
                    }
                })
                .setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onClickGallery();
                    }
                })
                .show();
    }
}
