/*
 * Computes a volumetric weight from quantity, length, width and height, and shows it as the user
 * types. initViews binds the views and colours the result bar from the app config. setListeners
 * then registers this fragment as the TextWatcher of all four fields, so any edit re-reads every
 * field in afterTextChanged and recomputes the total. An empty field counts as zero, and the four
 * doubles hold the last parsed values.
 */
package com.seltetix.create.app.v2.dpex.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.utility.ViewUtility;

public class VolumetricCalculator extends BaseFragment implements TextWatcher {

    private RelativeLayout totalKgLayout;
    private TextView convertorTitleTV, totalWeightTitleTV, totalKgValueTV, kgTV;
    private EditText quantityET, lengthET, widthET, heightET;
    /**
     * Each value is overwritten on every edit to any field.
     */
    private double quantity, length, width, height;

    public VolumetricCalculator() {
    }

    public static BaseFragment newInstance(Activity activity) {

        Bundle args = new Bundle();
        BaseFragment fr = new VolumetricCalculator();
        fr.setArguments(args);
        return fr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.volumetric_convertor_layout, container, false);
        // initViews must run first, because setListeners uses the EditText fields it assigns.
        initViews(view);
        setListeners();
        return view;
    }

    private void setListeners() {
        quantityET.addTextChangedListener(this);
        lengthET.addTextChangedListener(this);
        widthET.addTextChangedListener(this);
        heightET.addTextChangedListener(this);
    }

    private void initViews(View view) {

        totalKgLayout = (RelativeLayout) view.findViewById(R.id.total_kg);
        // Colour strings from globalSingleton's app config are parsed with Color.parseColor. The
        // bar takes the tab colour, and its three labels take the tab text colour.
        totalKgLayout.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        convertorTitleTV = (TextView) view.findViewById(R.id.convertor_msg);
        // Text sizes are in pixels, derived from 2.8% of deviceHeight through
        // ViewUtility.determineTextSize.
        convertorTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(convertorTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
        totalWeightTitleTV = (TextView) view.findViewById(R.id.total_weight);
        totalWeightTitleTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        totalWeightTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalWeightTitleTV.getTypeface(), (int) (deviceHeight * 0.028f)));
        totalKgValueTV = (TextView) view.findViewById(R.id.kg_value);
        totalKgValueTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        totalKgValueTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(totalKgValueTV.getTypeface(), (int) (deviceHeight * 0.028f)));
        kgTV = (TextView) view.findViewById(R.id.kg);
        kgTV.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        kgTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(kgTV.getTypeface(), (int) (deviceHeight * 0.028f)));

        quantityET = (EditText) view.findViewById(R.id.quantity);
        lengthET = (EditText) view.findViewById(R.id.length);
        widthET = (EditText) view.findViewById(R.id.width);
        heightET = (EditText) view.findViewById(R.id.height);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // One watcher serves all four fields, so the parameter s is not used and each field is
        // read directly.
        if (TextUtils.isEmpty(quantityET.getText())) {
            quantity = 0;
        } else {
            // Double.parseDouble throws on a lone ".", so the text becomes "0.", which parses as
            // 0. setText fires this watcher again, and the cursor moves to the end so typing
            // continues after the dot.
            if (quantityET.getText().toString().equals(".")) {
                quantityET.setText("0.");
                quantityET.setSelection(quantityET.getText().length());
            }
            quantity = Double.parseDouble(quantityET.getText().toString());
        }
        if (TextUtils.isEmpty(lengthET.getText())) {
            length = 0;
        } else {
            if (lengthET.getText().toString().equals(".")) {
                lengthET.setText("0.");
                lengthET.setSelection(lengthET.getText().length());
            }
            length = Double.parseDouble(lengthET.getText().toString());
        }

        if (TextUtils.isEmpty(widthET.getText())) {
            width = 0;
        } else {
            if (widthET.getText().toString().equals(".")) {
                widthET.setText("0.");
                widthET.setSelection(widthET.getText().length());
            }
            width = Double.parseDouble(widthET.getText().toString());
        }
        if (TextUtils.isEmpty(heightET.getText())) {
            height = 0;
        } else {
            if (heightET.getText().toString().equals(".")) {
                heightET.setText("0.");
                heightET.setSelection(heightET.getText().length());
            }
            height = Double.parseDouble(heightET.getText().toString());
        }

        // Volumetric weight: total volume divided by 5000
        double volumetricKg = (quantity * length * width * height) / 5000d;
        // The value is formatted with two decimals in the default locale, so 2.4 shows as 2.40.
        totalKgValueTV.setText(String.format("%.2f", volumetricKg));
    }

    @Override
    public String getTitle() {
        return null;
    }
}
