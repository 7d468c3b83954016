/*
 * Offers to subscribe to notifications for one tracking id and reports the outcome. The caller's
 * screen calls showDialog, which builds a full-width prompt and, when Subscribe is pressed, sends
 * the request with this object as its callback. onSuccess or onError then dismisses the progress
 * dialog and shows a toast. Both callbacks read the fields that showDialog sets, so showDialog
 * must run first. A confirmed subscription also closes the prompt and hides the caller's subscribe
 * view.
 */
package com.seltetix.create.app.v2.dpex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dpex.model.SubscribeStatusModel;
import com.seltetix.create.app.v2.utility.Utility;

public class TrackingSubscribeDialog implements ApiInterface.OnComplete {

    /**
     * Each showDialog call binds these to the views of its own dialog.
     */
    private TextView subscribeBtn;
    private TextView cancelBtn;
    private TextView notificationMsgTV;
    private GenericProgressDialog mProgressDialog;
    private Context mContext;
    private Dialog dialog;
    private View subscribeView;

    public Dialog showDialog(final Context context, final String trackingId, final String currentEventId, final GenericProgressDialog progressDialog, final View subscribeView) {

        // onSuccess and onError read mContext, mProgressDialog, dialog and subscribeView, so these
        // assignments must happen before any request can be sent.
        dialog = new Dialog(context);
        mContext = context;
        mProgressDialog = progressDialog;
        this.subscribeView = subscribeView;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_track_subscribe);

        // The current window attributes are copied first, so only the width (full width), the
        // height (wraps the content) and the centred gravity change.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        notificationMsgTV = (TextView) dialog.findViewById(R.id.notification_msg);
        cancelBtn = (TextView) dialog.findViewById(R.id.cancel_btn);
        subscribeBtn = (TextView) dialog.findViewById(R.id.subscribe_btn);

        // The tracking id is appended directly to the resource text, and no separator is added
        // here.
        notificationMsgTV.setText(context.getString(R.string.dpex_track_notify_msg) + trackingId);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast requires context to be a ModuleBaseActivity. app_id is read as an int
                // from its sp and sent as a string, together with the device id, the
                // Utility.GCMIntentRegister() value and the fixed platform "Android".
                ApiClient.DpexApiManagement.subscribeDpexNotification(context, progressDialog,
                        Utility.getDeviceId(context), trackingId, currentEventId, Utility.GCMIntentRegister(), "Android", String.valueOf(((ModuleBaseActivity) context).sp.getIntValue("app_id")), TrackingSubscribeDialog.this);
            }
        });

        dialog.show();

        return dialog;
    }

    @Override
    public void onSuccess(Object result) {

        mProgressDialog.dismiss();
        // A result of any other type only dismisses the progress dialog, and the prompt stays open
        // with no message.
        if (result instanceof SubscribeStatusModel) {

            SubscribeStatusModel subscribeStatusModel = (SubscribeStatusModel) result;
            if (subscribeStatusModel != null && subscribeStatusModel.getStatus()) {

                if (dialog != null) {

                    dialog.dismiss();
                }
                Toast.makeText(mContext, R.string.dpex_subscribe_success, Toast.LENGTH_SHORT).show();
                // After a confirmed status the caller's subscribe control is hidden. A false
                // status leaves both it and the prompt visible.
                subscribeView.setVisibility(View.GONE);
            } else {

                Toast.makeText(mContext, R.string.dpex_subscribe_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(RestError e) {

        // On error, the progress is dismissed and a failure message is shown; the prompt stays open.
        mProgressDialog.dismiss();
        Toast.makeText(mContext, R.string.dpex_subscribe_failed, Toast.LENGTH_SHORT).show();
    }
}
