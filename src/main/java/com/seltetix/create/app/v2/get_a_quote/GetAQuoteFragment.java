/*
 * Lets the user pick a service, origin and destination, enter weight and three dimensions, and
 * request a shipping rate quote. onCreateView binds the views and starts the destination fetch,
 * whose success callback fills all three spinners. The spinner listeners write the chosen values
 * into the origin, destination and serviceId fields. The submit click validates those fields in a
 * fixed order, parses the four numbers and calls the quote API, and the result appears in the same
 * dialog used for validation messages. Input filters cap the digits each numeric field can hold.
 */
package com.seltetix.create.app.v2.get_a_quote;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.views.MaterialSpinner;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.get_a_quote.adapters.DestinationAdapter;
import com.seltetix.create.app.v2.get_a_quote.adapters.ServiceAdapter;
import com.seltetix.create.app.v2.get_a_quote.models.DestinationResponse;
import com.seltetix.create.app.v2.get_a_quote.models.GetAQuoteModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.List;

public class GetAQuoteFragment extends BaseFragment {

    private MaterialSpinner serviceSpinner, destinationSpinner, originSpinner;
    /**
     * origin and destination hold the selected spinner text, or "" while the hint item is
     * selected; the four size strings are the trimmed field text, read on each submit click.
     */
    private String origin, destination, weight, length, width, height;
    /**
     * Set only after every submit check passes, and passed unchanged to the quote API.
     */
    private float totatlWeight, totalLength, totalWidth, totalHeight;
    /**
     * Starts at -1, the value the submit check treats as no service chosen.
     */
    private int serviceId = -1;
    private EditText weightET, lengthET, widthET, heightET;
    private Button submitBTN;
    /**
     * Origins the server accepts; the origin spinner lists destinations, and each pick is checked
     * against this list. It is assigned just before the adapters are installed, so it is filled
     * before any selection event arrives.
     */
    private List<String> originList;

    /**
     * One dialog is shared by both API calls, and each callback dismisses it whether the call
     * succeeds or fails.
     */
    private GenericProgressDialog progressDialog;

    public static GetAQuoteFragment newInstance() {
        return new GetAQuoteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_get_aquote, container, false);
        serviceSpinner = (MaterialSpinner) view.findViewById(R.id.service_spinner);
        destinationSpinner = (MaterialSpinner) view.findViewById(R.id.destination_spinner);
        originSpinner = (MaterialSpinner) view.findViewById(R.id.origin_spinner);
        submitBTN = (Button) view.findViewById(R.id.get_a_quote_button);
        weightET = (EditText) view.findViewById(R.id.et_weight);
        lengthET = (EditText) view.findViewById(R.id.et_lenght);
        widthET = (EditText) view.findViewById(R.id.et_width);
        heightET = (EditText) view.findViewById(R.id.et_height);
        progressDialog = new GenericProgressDialog(getActivity());
        // The spinners have no adapter until this call succeeds, so nothing can be selected before
        // then.
        callGetDestinationApi();
        submitBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weight = weightET.getText().toString().trim();
                length = lengthET.getText().toString().trim();
                width = widthET.getText().toString().trim();
                height = heightET.getText().toString().trim();
                // Checks run in order, and only the first failure is shown; with both weight and
                // length empty, only the weight message appears. Each passes "" as rate, so
                // showDialog shows the message text, and false leaves the origin spinner alone.
                if (serviceId == -1) {
                    showDialog("", getString(R.string.select_service_type), false);
                } else if (TextUtils.isEmpty(origin)) {
                    showDialog("", getString(R.string.select_origin), false);
                } else if (TextUtils.isEmpty(destination)) {
                    showDialog("", getString(R.string.select_destination), false);
                } else if (TextUtils.isEmpty(weight) || weight.equals(".")) {
                    showDialog("", getString(R.string.enter_valid_weight), false);
                } else if (TextUtils.isEmpty(length) || length.equals(".")) {
                    showDialog("", getString(R.string.enter_valid_length), false);
                } else if (TextUtils.isEmpty(width) || width.equals(".")) {
                    showDialog("", getString(R.string.enter_valid_width), false);
                } else if (TextUtils.isEmpty(height) || height.equals(".")) {
                    showDialog("", getString(R.string.enter_valid_height), false);
                } else {
                    totatlWeight = Float.parseFloat(weight);
                    totalLength = Float.parseFloat(length);
                    totalWidth = Float.parseFloat(width);
                    totalHeight = Float.parseFloat(height);
                    callGetAQuoteApi();
                }
            }
        });

        destinationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the hint item clears destination, so the submit check fails until a real
                // destination is picked.
                if (!parent.getItemAtPosition(position).equals(getString(R.string.destination_hint))) {
                    destination = (String) parent.getItemAtPosition(position);
                } else {
                    destination = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        originSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!parent.getItemAtPosition(position).equals(getString(R.string.origin_hint))) {
                    origin = (String) parent.getItemAtPosition(position);
                    // The selected origin is kept only if it is found in originList. If the loop
                    // reaches the last index without a match, origin is cleared and the dialog is
                    // told to reset the spinner. With originList ["A","B"] and "C" picked, i=0
                    // misses, i=1 is the last index, so origin becomes "". An empty originList
                    // skips the loop and keeps the pick.
                    int size = originList.size();
                    for (int i = 0; i < size; i++) {
                        if (origin.equals(originList.get(i))) {
                            break;
                        } else if (i == size - 1) {
                            origin = "";
                            showDialog("", getString(R.string.contact_dpex), true);
                            break;
                        }
                    }
                } else {
                    origin = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the hint service leaves serviceId at its previous value.
                // Integer.parseInt throws if the server sends a non-numeric id.
                if (position > -1) {
                    DestinationResponse.Service service = (DestinationResponse.Service) serviceSpinner.getItemAtPosition(position);
                    if (!service.getServiceName().equals(getString(R.string.service_hint))) {
                        String serviceID = service.getServiceId();
                        serviceId = Integer.parseInt(serviceID);
                    }
                } else {
                    serviceId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Moves each cursor to the end of its field.
        Selection.setSelection(weightET.getText(), weightET.getText().length());
        Selection.setSelection(heightET.getText(), heightET.getText().length());
        Selection.setSelection(lengthET.getText(), lengthET.getText().length());
        Selection.setSelection(widthET.getText(), widthET.getText().length());

        // Weight allows up to 6 characters when there is no decimal point and up to 3 digits after
        // the point: "123456" and "12.345" pass, while "1234567" and "12.3456" are rejected.
        weightET.setFilters(new InputFilter[]{
                new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The candidate text is the current text with the typed characters
                        // placed at the cursor or over the selection.
                        return filterDigits(source, start, end, dest, dstart, dend, 6, 3);
                    }
                }});

        // Height, length and width share the 4-character and 2-decimal limits: "1234" and "12.34"
        // pass, while "12345" and "1.234" are rejected.
        heightET.setFilters(new InputFilter[]{
                new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return filterDigits(source, start, end, dest, dstart, dend, 4, 2);
                    }
                }});

        lengthET.setFilters(new InputFilter[]{
                new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return filterDigits(source, start, end, dest, dstart, dend, 4, 2);
                    }
                }});

        widthET.setFilters(new InputFilter[]{
                new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        return filterDigits(source, start, end, dest, dstart, dend, 4, 2);
                    }
                }});

        return view;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Returns null to accept the edit as typed, "" to drop it, or "0." to replace a lone typed
     * point. For dest "12", cursor at 2 and "3" typed, the candidate is "123".
     */
    private CharSequence filterDigits(CharSequence source, int start, int end, Spanned dest, int dstart, int dend, int digitLength, int decimalPlaces) {
        String string = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        String result = getFilteredDigit(string, digitLength, decimalPlaces);
        // "0." takes the place of the typed text, so it stands for a lone "." only where nothing else
        // is left in the field.
        if ("0.".equals(result) && dend - dstart < dest.length())
            return null;
        return result;
    }

    // Input filter result: "" rejects the input, null accepts it as typed, a lone "." becomes "0."
    private String getFilteredDigit(String string, int digitLength, int decimalPlaces) {
        if (string.equals(".")) {
            return "0.";
        } else {

            // Without a point, only the total length counts. With a point, only the characters
            // after the first point are counted, so "12.345" with decimalPlaces 2 gives temp
            // "345", which is 3 characters and is rejected.
            if (string.toString().indexOf(".") == -1) {
                if (string.length() > digitLength) {
                    return "";
                }
            } else {
                String temp = string.substring(string.indexOf(".") + 1);
                if (temp.length() > decimalPlaces)
                    return "";
            }
            // Also reached for the empty candidate left when a field is cleared, so deletions are
            // always accepted.
            return null;
        }
    }

    /**
     * Sends the fields stored by the listeners and the submit click. Only a GetAQuoteModel result
     * opens the rate dialog; any other success object just closes the progress dialog.
     */
    private void callGetAQuoteApi() {
        ApiClient.GetAQuoteApiManagement.getAQuote(getActivity(), progressDialog, serviceId, origin, destination, totatlWeight, totalLength, totalWidth, totalHeight, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                progressDialog.dismiss();
                if (object instanceof GetAQuoteModel) {
                    GetAQuoteModel getAQuoteModel = (GetAQuoteModel) object;
                    String rate = getAQuoteModel.getRate();
                    String message = getAQuoteModel.getMessage();
                    showDialog(rate, message, false);
                }
            }

            @Override
            public void onError(RestError e) {
                progressDialog.dismiss();
                ApiClient.showErrorDialog(getActivity());
            }
        });
    }


    private void callGetDestinationApi() {
        // Uses the app id and GlobalSingleton.currentlyRelationId as the request keys. Errors show
        // the shared error dialog and leave the spinners empty.
        ApiClient.GetAQuoteApiManagement.getDestination(getActivity(), progressDialog, ApiParameters.getAppId(getActivity().getApplicationContext()), GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                progressDialog.dismiss();
                if (object instanceof DestinationResponse) {
                    DestinationResponse destinationResponse = (DestinationResponse) object;
                    List<DestinationResponse.Service> list = destinationResponse.getServices();
                    originList = destinationResponse.getOrigin();
                    List<String> destinationList = destinationResponse.getDestination();
                    DestinationAdapter destinationAdapter = new DestinationAdapter(getActivity(), destinationList);
                    destinationSpinner.setAdapter(destinationAdapter);
                    // The origin and destination spinners share one adapter over the destination
                    // list. This is why origin picks are validated against originList separately.
                    originSpinner.setAdapter(destinationAdapter);
                    ServiceAdapter serviceAdapter = new ServiceAdapter(getActivity(), list);
                    serviceSpinner.setAdapter(serviceAdapter);
                }
            }

            @Override
            public void onError(RestError e) {
                progressDialog.dismiss();
                ApiClient.showErrorDialog(getActivity());
            }
        });
    }

    /**
     * A non-empty rate shows the received-amount label and the currency string followed by the
     * rate. Otherwise the label is hidden and the message, or the no-data text when the message is
     * empty, is shown. When isOriginOfShipment is true, OK returns the origin spinner to position
     * 0.
     */
    private void showDialog(String rate, String message, final boolean isOriginOfShipment) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.get_a_quote_dialog);
        TextView rcvAmtTV = (TextView) dialog.findViewById(R.id.tv_received_amt);
        TextView amtTV = (TextView) dialog.findViewById(R.id.tv_amount);
        Button okBTN = (Button) dialog.findViewById(R.id.btn_ok);

        if (!TextUtils.isEmpty(rate)) {
            rcvAmtTV.setVisibility(View.VISIBLE);
            amtTV.setText(getString(R.string.currency_dialog) + " " + rate);
        } else {
            rcvAmtTV.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message)) {
                amtTV.setText(message);
            } else {
                amtTV.setText(getString(R.string.noDataAvailable));
            }
        }

        okBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOriginOfShipment)
                    originSpinner.setSelection(0);
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
        // With cancel disabled, only the OK button closes the dialog, so the origin spinner reset
        // on OK cannot be skipped with the back key.
        dialog.setCancelable(false);
    }
}
