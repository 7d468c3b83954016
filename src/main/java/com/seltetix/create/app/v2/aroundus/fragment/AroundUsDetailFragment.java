/*
 * Shows a single outlet handed over in the fragment arguments and lets the user dial it or open
 * directions. newInstance stores the outlet as a Serializable under the key "outlet", and
 * onCreateView reads it back into the outlet field, which both click handlers then use. The call
 * button runs call(), which picks a dialog or a toast. The map button passes the coordinates, name
 * and address to ContactMapPathActivity.
 */
package com.seltetix.create.app.v2.aroundus.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.aroundus.model.AroundUsOutletDetailModel;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.utility.ViewUtility;

/**
 * One outlet: its address and number, a call button and the way there on the map.
 */
public class AroundUsDetailFragment extends BaseFragment {

    private AroundUsOutletDetailModel outlet;

    public static Fragment newInstance(Activity activity, AroundUsOutletDetailModel outlet) {
        AroundUsDetailFragment fragment = new AroundUsDetailFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads, and the model must be Serializable to go
        // into the Bundle.
        args.putSerializable("outlet", outlet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_around_us_detail, null);
        // The framework keeps arguments when it recreates a fragment, so the outlet is restored
        // from them each time the view is built.
        outlet = (AroundUsOutletDetailModel) getArguments().getSerializable("outlet");
        ((TextView) view.findViewById(R.id.outlet_address_text_view)).setText(outlet.getAddress());
        ((TextView) view.findViewById(R.id.outlet_contact_text_view)).setText(outlet.getContactNumber());
        Button callButton = (Button) view.findViewById(R.id.call_button);
        Button mapButton = (Button) view.findViewById(R.id.map_button);
        // Both buttons share the same normal and pressed backgrounds.
        ViewUtility.setButton(callButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        ViewUtility.setButton(mapButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactMapPathActivity.class);
                // Latitude and longitude go as the strings the model holds, and the map screen
                // joins them into its directions URL.
                intent.putExtra(ContactMapPathActivity.LATITUDE_KEY, outlet.getLatitude());
                intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, outlet.getLongitude());
                intent.putExtra(ContactMapPathActivity.TITLE_KEY, outlet.getOutletName());
                intent.putExtra(ContactMapPathActivity.ADDRESS_KEY, outlet.getAddress());
                startNewActivity(intent);
            }
        });
        return view;
    }

    /**
     * Chooses one of three outcomes. On a device with no phone type it shows a title-only dialog
     * with OK. With no contact number it shows a toast. Otherwise it shows the number with Call
     * and Cancel buttons.
     */
    private void call() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            builder.setTitle(getString(R.string.callingNotSupported));
            builder.setPositiveButton(getString(R.string.ok), null);
        } else if (TextUtils.isEmpty(outlet.getContactNumber())) {
            Toast.makeText(getActivity(), getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();
            // Returning here skips builder.show(), so only the toast appears.
            return;
        } else {
            builder.setTitle(outlet.getContactNumber());
            builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // For example, a contact number of 61234567 becomes the URI tel:61234567.
                    intent.setData(Uri.parse("tel:" + outlet.getContactNumber()));
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
        }
        builder.show();
    }

    @Override
    public String getTitle() {
        // Returns null, so this fragment gives no title of its own.
        return null;
    }
}
