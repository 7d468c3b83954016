/*
 * Collects up to five tracking ids in one text box, split by new lines or commas, and opens
 * TrackingDetailFragment for them. A TextWatcher runs validateIds on every edit; it counts the
 * ids, sets isValidData, and trims the text once it reaches more than five visual lines. On
 * submit, getTrackingInfoApi joins the non-empty lines into one comma list and opens the detail
 * screen only when that list is non-empty and isValidData is true. Otherwise it shows an error on
 * the text box.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class TrackingFragment extends BaseFragment {

    private Button submitTracking;
    private EditText trackingIdET;
    /**
     * Written only by validateIds and initially false, so pressing submit before any edit always
     * shows the error.
     */
    private boolean isValidData;
    private ArrayList<String> trackIdSize = new ArrayList<String>();
    private String referenceNumber = "";

    public TrackingFragment() {
    }

    public static BaseFragment newInstance(Activity activity) {

        Bundle args = new Bundle();
        BaseFragment fr = new TrackingFragment();
        fr.setArguments(args);
        return fr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tracking_layout, container, false);
        trackingIdET = (EditText) view.findViewById(R.id.tracking_ids);

        submitTracking = (Button) view.findViewById(R.id.track_btn);
        // The text size is derived from 3% of deviceHeight through ViewUtility.determineTextSize,
        // and the button uses the FontAwesome typeface.
        submitTracking.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(submitTracking.getTypeface(), (int) (deviceHeight * 0.03f)));
        submitTracking.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        setButtonColor(submitTracking);
        setListeners();
        return view;
    }

    private void setListeners() {

        trackingIdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                validateIds(s);
            }
        });


        submitTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getTrackingInfoApi();
            }
        });
    }

    public void getTrackingInfoApi() {
        // Example: " A1 \n\nB2" splits into " A1 ", "" and "B2", and the loop joins them into
        // "A1,B2".
        String ids[] = trackingIdET.getText().toString().split("\n");
        // Join the non-empty lines into a comma-separated reference list
        for (int i = 0; i < ids.length; i++) {

            if (!TextUtils.isEmpty(ids[i].trim())) {
                // A comma goes before every id except the first. Lines are checked and joined
                // trimmed.
                if (TextUtils.isEmpty(referenceNumber))
                    referenceNumber = referenceNumber.concat(ids[i].trim());
                else
                    referenceNumber = referenceNumber.concat("," + ids[i].trim());
            }
        }

        // Both checks are needed. A line of only spaces passes validateIds as one id, but it trims
        // to nothing and leaves referenceNumber empty.
        if (!TextUtils.isEmpty(referenceNumber) && isValidData) {
            ((ModuleBaseActivity) getActivity()).addFragment(R.id.fragment_container, TrackingDetailFragment.newInstance(getActivity(), referenceNumber));
        } else {
            trackingIdET.setError(getString(R.string.dpex_tracking_msg_atleast));
        }
        // The list is cleared after every press, valid or not, so the next press starts a new list
        // instead of appending to the old one.
        referenceNumber = "";
    }

    private void validateIds(Editable s) {
        String ids[] = s.toString().split("\n");
        int i = 0;
        // At most 5 ids in total, whether separated by lines or commas
        for (String item : ids) {
            // Example: "a,b\nc,d,e\nf" gives running totals of 2, 5 and then 6, so the third line
            // fails. Empty text still counts as one piece.
            int length = item.split(",").length;
            i += length;
            if (i > 5) {
                trackingIdET.setError(getString(R.string.dpex_tracking_msg_max));
                isValidData = false;
                break;
            }
            // This is set on each line that keeps the total at five or fewer, so it ends true only
            // when the loop finishes without a break.
            isValidData = true;
        }

        // Drop the last typed character once the text grows past 5 lines
        if (trackingIdET.getLayout() != null)
            if (trackingIdET.getLayout().getLineCount() > 5) {

                // This edits the watched Editable, so afterTextChanged runs validateIds again on
                // the shorter text. getLineCount also counts lines that wrap, not just new lines.
                trackingIdET.getText().delete(trackingIdET.getText().length() - 1, trackingIdET.getText().length());
            }
    }

    @Override
    public String getTitle() {
        return null;
    }
}
