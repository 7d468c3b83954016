/*
 * Shows a fixed payment-result layout titled "Payment". newInstance attaches an empty argument
 * bundle and keeps the given model only in the dataModel field, not in the arguments. onCreateView
 * just inflates the layout and reads no data.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;

public class TrackingPaymentStatusFragment extends BaseFragment {


    private Object dataModel;

    public TrackingPaymentStatusFragment() {
    }

    public static BaseFragment newInstance(Activity activity, Object dataModel) {
        Bundle args = new Bundle();
        BaseFragment fr = new TrackingPaymentStatusFragment();
        fr.setArguments(args);
        ((TrackingPaymentStatusFragment) fr).dataModel = dataModel;
        return fr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tracking_payment_success, container, false);
        return view;
    }

    @Override
    public String getTitle() {
        return "Payment";
    }
}
