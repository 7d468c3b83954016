/*
 * Binds one list row per tracking entry. For each row it walks the status list from
 * StatusGenerator in order and adds a dimmed TextView per step. A step is brightened and given a
 * date and place when an event with the same id exists. The step whose code equals the entry's
 * current event id becomes the current-status text. The payment line and subscribe link appear
 * only when events exist; the payment line opens the payment-status fragment only for "Paid", and
 * the link opens the subscribe dialog.
 */
package com.seltetix.create.app.v2.dpex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.dpex.dialog.TrackingSubscribeDialog;
import com.seltetix.create.app.v2.dpex.dpexutils.StatusGenerator;
import com.seltetix.create.app.v2.dpex.fragment.TrackingPaymentStatusFragment;
import com.seltetix.create.app.v2.dpex.model.DpexStatusModel;
import com.seltetix.create.app.v2.dpex.model.TrackingDetailModel;
import com.seltetix.create.app.v2.dpex.model.TrackingEventModel;
import com.seltetix.create.app.v2.dpex.model.TrackingResponseModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;

/**
 * One row per tracking id: the current status, the status steps with the date and place each was
 * reached, the payment status and the subscribe link.
 */
public class TrackingListAdapter extends GenericBaseAdapter {

    private final Activity activity;
    private final ArrayList<TrackingDetailModel> trackingList;
    /**
     * Shared by every subscribe dialog opened from these rows.
     */
    private final GenericProgressDialog progressDialog;

    public TrackingListAdapter(Activity activity, TrackingResponseModel dataModel, GenericProgressDialog progressDialog) {
        super(activity);
        this.activity = activity;
        // A null info becomes an empty list, so getCount returns 0 instead of throwing; a non-null
        // list is used as given.
        this.trackingList = dataModel.getInfo() == null ? new ArrayList<TrackingDetailModel>() : dataModel.getInfo();
        this.progressDialog = progressDialog;
    }

    @Override
    public int getCount() {
        return trackingList.size();
    }

    @Override
    public Object getItem(int position) {
        return trackingList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and a reused view keeps its old content, so every view below is reset
        // or set on each call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.tracking_list_item, parent, false);
        }
        final TrackingDetailModel item = trackingList.get(position);
        TextView trackingId = (TextView) convertView.findViewById(R.id.tracking_id);
        TextView currentStatus = (TextView) convertView.findViewById(R.id.current_status);
        LinearLayout history = (LinearLayout) convertView.findViewById(R.id.status_history);
        TextView paymentStatus = (TextView) convertView.findViewById(R.id.payment_status);
        final TextView subscribe = (TextView) convertView.findViewById(R.id.subscribe);
        trackingId.setTypeface(TypefaceUtil.getTypeFace());
        trackingId.setText(item.getTrackingId());

        // Starts as the no-record text and is replaced only when a status code equals the current
        // event id.
        currentStatus.setText(R.string.dpex_no_record);
        // Clears the steps added while this view showed another row; without this, steps would
        // pile up on recycled views.
        history.removeAllViews();
        // A null or empty event list counts as not found: no steps, and both the payment line and
        // the subscribe link are hidden.
        boolean found = item.getEvents() != null && item.getEvents().size() > 0;
        if (found) {
            // Steps follow the order of the status map, not the order of the events.
            for (DpexStatusModel status : StatusGenerator.getDpexStatusMap(activity)) {
                TextView step = new TextView(activity);
                step.setText(status.getLabel());
                step.setAlpha(0.4f);
                // Every event is scanned and each match overwrites the step. For example, if two
                // events share a step's code, with places A then B, the step ends up showing B's
                // date and place.
                for (TrackingEventModel event : item.getEvents()) {
                    // equals is called on the status code, so an event with a null id simply does
                    // not match.
                    if (status.getCode().equals(event.getEventId())) {
                        step.setText(status.getLabel() + "  " + event.getDate() + "  " + event.getLocation());
                        step.setAlpha(1f);
                    }
                }
                // If the current event id matches no status code, the current-status text stays at
                // no record even though steps are shown.
                if (status.getCode().equals(item.getCurrentEventId())) {
                    currentStatus.setText(status.getLabel());
                }
                history.addView(step);
            }
        }

        // Hidden when there are no events, though its text and listener are still set below.
        paymentStatus.setVisibility(found ? View.VISIBLE : View.GONE);
        paymentStatus.setText(activity.getString(R.string.dpex_payment) + " " + item.getPaymentStatus());
        // Only the exact, case-sensitive "Paid" attaches a handler; "Paid".equals also copes with
        // a null status. Any other value sets a null listener, replacing one left by a recycled
        // row. The handler casts the activity to ModuleBaseActivity, which must host
        // fragment_container.
        paymentStatus.setOnClickListener("Paid".equals(item.getPaymentStatus()) ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ModuleBaseActivity) activity).addFragment(R.id.fragment_container, TrackingPaymentStatusFragment.newInstance(activity, item));
            }
        } : null);

        // Once this device has subscribed, the server reports it and the link stays hidden.
        subscribe.setVisibility(found && !item.isSubscribed() ? View.VISIBLE : View.GONE);
        // Set on every bind, even when the link is hidden. The dialog receives the link view
        // itself, the current event id and the shared progress dialog.
        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new TrackingSubscribeDialog is created on each tap.
                new TrackingSubscribeDialog().showDialog(activity, item.getTrackingId(), item.getCurrentEventId(), progressDialog, subscribe);
            }
        });
        return convertView;
    }
}
