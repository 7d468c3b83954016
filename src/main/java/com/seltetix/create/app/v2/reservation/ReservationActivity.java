/*
 * Runs a table reservation form. onCreate sizes and wires the fields, starts an outlet-list
 * request that fills OutletAdapter, and seeds mYear through mMinute with the current date and
 * time. The date and time picker callbacks store what the user chose and compare the combined
 * moment with now, showing managed dialogs 5 and 7 when it is in the past. Submitting copies the
 * trimmed field text into the reservation_* strings, is_valid marks every bad field, and
 * submitForm converts date and time and posts them. The form's views are locked while the request
 * is pending and unlocked in both callbacks. The outlet chosen from the picker sets both the
 * location text and contactus_id, which is posted with the form.
 */
package com.seltetix.create.app.v2.reservation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.create.app.asia.cat_shop.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.OutletAdapter;
import com.seltetix.create.app.v2.appointment.model.OutletDetailModel;
import com.seltetix.create.app.v2.appointment.model.OutletListModel;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.constants.DataConstants;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

public class ReservationActivity extends ModuleBaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Managed dialog ids passed to showDialog; onCreateDialog switches on them, so each must match
     * a case there.
     */
    private static final int date_dialog_show = 5;
    private static final int time_dialog_show = 7;
    /**
     * outletSpinner is an EditText that only opens the outlet picker dialog; its text is the
     * chosen outlet's name.
     */
    private EditText reservation_name_edit_text, reservation_email_edit_text,
            reservation_no_of_people_edit_text, reservation_date_edit_text,
            reservation_phone_edit_text, reservation_time_edit_text, outletSpinner;
    private Button reservation_submit_button, reservation_reset_button;
    /**
     * Snapshots of the field text taken on each submit tap. contactus_id is set only by picking an
     * outlet, and after a successful submission it is reset to an empty string.
     */
    private String reservation_name, reservation_email, contactus_id, reservation_no_persons,
            reservation_date, reservation_time, reservation_contact, reservation_location;
    /**
     * The last picked or initial date and time. onDateSet and onTimeSet share them to build the
     * full reservation moment; mMonth is zero-based, as Calendar expects.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private OutletAdapter outletAdapter;
    private ListView oultetListView;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case date_dialog_show:
                AlertDialog.Builder datePickerbuilder_old = null;
                AlertDialog alertDialog_old = null;
                datePickerbuilder_old = new AlertDialog.Builder(this);
                datePickerbuilder_old.setMessage(getString(R.string.pastDateNotAllowed));
                datePickerbuilder_old.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        reservation_date_edit_text.setText("");
                        dialog.dismiss();
                    }
                });


                alertDialog_old = datePickerbuilder_old.create();
                return alertDialog_old;
            case time_dialog_show:
                AlertDialog.Builder timePickerbuilder_old = null;
                AlertDialog timealertDialog_old = null;
                timePickerbuilder_old = new AlertDialog.Builder(this);
                timePickerbuilder_old.setMessage(getString(R.string.pastTimeNotAllowed));
                timePickerbuilder_old.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        reservation_time_edit_text.setText("");
                        dialog.dismiss();
                    }
                });

                timealertDialog_old = timePickerbuilder_old.create();
                return timealertDialog_old;
            // Unknown ids yield no dialog.
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_reservation,"");
        outletAdapter = new OutletAdapter(this);
        reservation_name_edit_text = (EditText) findViewById(R.id.reservation_name_edit_text);
        reservation_email_edit_text = (EditText) findViewById(R.id.reservation_email_edit_text);
        reservation_no_of_people_edit_text = (EditText) findViewById(R.id.reservation_no_of_people_edit_text);
        reservation_date_edit_text = (EditText) findViewById(R.id.reservaion_date_text_view);
        reservation_time_edit_text = (EditText) findViewById(R.id.reservation_time_text_view);
        reservation_phone_edit_text = (EditText) findViewById(R.id.reservation_phone_edit_text);
        outletSpinner = (EditText) findViewById(R.id.location_edit_text);

        reservation_submit_button = (Button) findViewById(R.id.reservation_submit_button);
        reservation_reset_button = (Button) findViewById(R.id.reservation_reset_button);


        // Turning off long click keeps the long-press text menu from opening on the date and time
        // fields, which take their values only from the pickers.
        reservation_time_edit_text.setLongClickable(false);
        reservation_date_edit_text.setLongClickable(false);

        // All sizes are fractions of the screen. For example, on a 1080 px wide screen (int)(1080
        // * 0.075f) gives 81 px, and on a 1920 px tall screen 0.02f gives 38 px.
        ViewUtility.setEditTextDimension(reservation_name_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(reservation_email_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(reservation_phone_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(outletSpinner, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        ViewUtility.setEditTextDimension(reservation_no_of_people_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0);
        // The date and time fields use the smaller 0.045 inset on opposite sides, and each is
        // fixed to 40% of the screen width.
        ViewUtility.setEditTextDimension(reservation_date_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.045f), (int) (deviceWidth * 0.075f), 0);
        reservation_date_edit_text.setWidth((int) (deviceWidth * 0.4f));

        ViewUtility.setEditTextDimension(reservation_time_edit_text, (int) (deviceHeight * 0.02f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.045f), 0);
        reservation_time_edit_text.setWidth((int) (deviceWidth * 0.4f));

        ViewUtility.setButtonDimension(reservation_submit_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));
        ViewUtility.setButton(reservation_submit_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        ViewUtility.setButtonDimension(reservation_reset_button, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), (int) (deviceHeight * 0.08f));
        ViewUtility.setButton(reservation_reset_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);

        // Set type face to the root view of this activity
        TypefaceUtil.setViewTypeFace((ViewGroup) findViewById(android.R.id.content).getRootView());

        reservation_date_edit_text.setOnClickListener(date_click_listener);
        reservation_time_edit_text.setOnClickListener(time_click_listener);
        reservation_submit_button.setOnClickListener(reservation_click_listener);
        reservation_reset_button.setOnClickListener(reservation_reset_listener);

        outletSpinner.setOnClickListener(outlet_listener);


        // Asynchronous: the adapter stays empty until the reply arrives, so the outlet picker may
        // still report that no outlet is available.
        getLocation();

        // These become the initial mYear..mMinute. A time picked before any date is checked
        // against today, and a date picked before any time is combined with this opening time.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

    }


    /* Check the user input validation of reservation form*/
    public boolean is_valid() {
        boolean isValid = true;

        if (!Common.isValidData(reservation_name)) {
            reservation_name_edit_text.setError(getString(R.string.nameRequired));
            isValid = false;
        }

        if (!Common.isValidData(reservation_email)) {
            reservation_email_edit_text.setError(getString(R.string.emailRequired));
            isValid = false;
        }
            /* Check the user input validation of number of person */
        if (!Common.isValidData(reservation_no_persons)) {
            reservation_no_of_people_edit_text.setError(getString(R.string.numPeopleGreaterThnZero));
            isValid = false;
        }
        // A required-number error is also set when the text is exactly "0", even though it passed
        // the presence check above.
        if (reservation_no_persons.equalsIgnoreCase("0")) {
            reservation_no_of_people_edit_text.setError(getString(R.string.numPeopleGreaterThnZero));
            isValid = false;
        }

        // Uses else-if, so an empty phone number shows only the required message and never the
        // format message.
        if (!Common.isValidData(reservation_contact)) {
            reservation_phone_edit_text.setError(getString(R.string.phoneNumRequired));
            isValid = false;
        } else if (!Common.isValidContactNumber(reservation_contact)) {
            reservation_phone_edit_text.setError(getString(R.string.phone_number_invalid));
            isValid = false;
        }
        /* Check the user input validation of location*/
        if (!Common.isValidData(reservation_location)) {
            outletSpinner.setError(getString(R.string.reservation_location));
            isValid = false;
        }

        /* Check the user input validation of date*/
        if (!Common.isValidData(reservation_date)) {
            reservation_date_edit_text.setError(getString(R.string.dateRequired));
            isValid = false;
        }
        /* Check the user input validation of time*/
        if (!Common.isValidData(reservation_time)) {
            reservation_time_edit_text.setError(getString(R.string.timeRequired));
            isValid = false;
        }
        /* Check the user input validation of Email Address*/
        if (!Common.isValidEmailAddress(reservation_email)) {
            reservation_email_edit_text.setError(getString(R.string.validEmailRequired));
            isValid = false;
        }

        return isValid;
    }

    /* Reservation form Submit listener */
    private View.OnClickListener reservation_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          /*Hide the key board*/
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(reservation_name_edit_text.getWindowToken(), 0);

            // Every value is trimmed, so input made only of spaces reaches is_valid as an empty
            // string.
            reservation_name = reservation_name_edit_text.getText().toString().trim();
            reservation_email = reservation_email_edit_text.getText().toString().trim();
            reservation_no_persons = reservation_no_of_people_edit_text.getText().toString().trim();
            reservation_date = reservation_date_edit_text.getText().toString().trim();
            reservation_contact = reservation_phone_edit_text.getText().toString().trim();
            reservation_time = reservation_time_edit_text.getText().toString().trim();
            reservation_location = outletSpinner.getText().toString().trim();


            if (is_valid()) {
                submitForm();
            }
        }
    };


    /**
     * Converts the displayed date and time to the posted formats, builds the request map and sends
     * it. The conversion overwrites reservation_date and reservation_time, but the next submit tap
     * reads them again from the fields.
     */
    private void submitForm() {
        reservation_date = DataConstants.getDateinYYYYMMDD(reservation_date);
        reservation_time = DataConstants.convertTo24HoursFormat(reservation_time);

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("application_id", ApiParameters.getAppId(this));
        postParams.put("name", reservation_name);
        postParams.put("contact_number", reservation_contact);
        postParams.put("type", "mobile");

        // An empty string is posted both when no outlet was ever picked (null) and after the reset
        // that follows a successful submission.
        if (contactus_id != null) {
            postParams.put("contactus_id", contactus_id);
        } else {
            postParams.put("contactus_id", "");
        }

        postParams.put("email", reservation_email);
        postParams.put("num_of_persons", reservation_no_persons);
        postParams.put("date", reservation_date);
        postParams.put("time", reservation_time);

        // Putting "type" again replaces the value set above in the HashMap, so only the tablet
        // check decides what is posted.
        if (Utility.isTablet()) {
            postParams.put("type", "tab");
        } else {
            postParams.put("type", "mobile");
        }

        // When this check returns false, no request is sent and the views are never disabled, so
        // nothing needs re-enabling.
        if (ApiClient.checkInternetConnection(this, null, false)) {
            // Locking the views before the call keeps a second tap from sending a duplicate
            // request. Both callbacks below call enableViews, so the form is unlocked whatever the
            // outcome.
            disableViews();
            ApiClient.ModuleManagement.submitReservationForm(this, genericProgressDialog, postParams, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object object) {
                    enableViews();
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    // A reply that is null or not a FormResponseModel is treated the same as a
                    // network error.
                    if (object == null || !(object instanceof FormResponseModel)) {
                        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                        ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                    } else {
                        try {
                            FormResponseModel formResponseModel = (FormResponseModel) object;
                            // Status "1" means success. Any other status shows the server's own
                            // message, and the fields are left as typed so the user can correct
                            // them.
                            if (formResponseModel.getStatus().equals("1")) {
                                Bundle bundle_opt = new Bundle();
                                bundle_opt.putString("message", getString(R.string.reservation_success));
                                bundle_opt.putBoolean("cancelable", false);

                                GenericDialogFragment genericDialogFragment = GenericDialogFragment
                                        .newInstance(bundle_opt);
                                genericDialogFragment.show(getFragmentManager(), "");
                                // The form is cleared only when the user taps the dialog's
                                // positive button. The dialog is non-cancelable, so that tap is
                                // the expected way out.
                                genericDialogFragment
                                        .setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                                            @Override
                                            public void onPositiveClick(DialogInterface dialog) {
                                                reservation_name_edit_text.setText("");
                                                reservation_email_edit_text.setText("");
                                                reservation_no_of_people_edit_text.setText("");
                                                reservation_phone_edit_text.setText("");
                                                outletSpinner.setText("");
                                                // The location string and contactus_id are reset
                                                // along with the text, so the next submission starts
                                                // with no outlet selected.
                                                reservation_location = "";
                                                contactus_id = "";

                                                reservation_date_edit_text.setText("");
                                                reservation_time_edit_text.setText("");

                                                dialog.dismiss();
                                            }
                                        });

                            } else {
                                Bundle bundle_opt = new Bundle();
                                bundle_opt.putString("message", formResponseModel.getMessage());
                                bundle_opt.putBoolean("cancelable", false);
                                GenericDialogFragment genericDialogFragment = GenericDialogFragment
                                        .newInstance(bundle_opt);
                                genericDialogFragment.show(getFragmentManager(), "");
                            }
                        } catch (Exception e) {
                            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                            ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                        }
                    }
                }

                @Override
                public void onError(RestError restError) {
                    enableViews();
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                }

            });
        }
    }

    /* Disabling the views */
    private void disableViews() {
        reservation_submit_button.setEnabled(false);
        reservation_name_edit_text.setClickable(false);
        reservation_name_edit_text.setFocusableInTouchMode(false);
        reservation_name_edit_text.setFocusable(false);

        reservation_email_edit_text.setClickable(false);
        reservation_email_edit_text.setFocusableInTouchMode(false);
        reservation_email_edit_text.setFocusable(false);

        reservation_no_of_people_edit_text.setClickable(false);
        reservation_no_of_people_edit_text.setFocusableInTouchMode(false);
        reservation_no_of_people_edit_text.setFocusable(false);

        reservation_phone_edit_text.setClickable(false);
        reservation_phone_edit_text.setFocusableInTouchMode(false);
        reservation_phone_edit_text.setFocusable(false);

        outletSpinner.setClickable(false);
        outletSpinner.setFocusableInTouchMode(false);
        outletSpinner.setFocusable(false);

        reservation_date_edit_text.setClickable(false);
        reservation_date_edit_text.setFocusableInTouchMode(false);
        reservation_date_edit_text.setFocusable(false);

        reservation_time_edit_text.setClickable(false);
        reservation_time_edit_text.setFocusableInTouchMode(false);
        reservation_time_edit_text.setFocusable(false);
    }

    /* Enabling the views */
    private void enableViews() {
        reservation_submit_button.setEnabled(true);
        reservation_name_edit_text.setClickable(true);
        reservation_name_edit_text.setFocusableInTouchMode(true);
        reservation_name_edit_text.setFocusable(true);

        reservation_email_edit_text.setClickable(true);
        reservation_email_edit_text.setFocusableInTouchMode(true);
        reservation_email_edit_text.setFocusable(true);

        reservation_no_of_people_edit_text.setClickable(true);
        reservation_no_of_people_edit_text.setFocusableInTouchMode(true);
        reservation_no_of_people_edit_text.setFocusable(true);

        reservation_phone_edit_text.setClickable(true);
        reservation_phone_edit_text.setFocusableInTouchMode(true);
        reservation_phone_edit_text.setFocusable(true);

        outletSpinner.setClickable(true);
        outletSpinner.setFocusableInTouchMode(false);
        outletSpinner.setFocusable(false);

        reservation_date_edit_text.setClickable(true);
        reservation_date_edit_text.setFocusableInTouchMode(false);
        reservation_date_edit_text.setFocusable(false);

        reservation_time_edit_text.setClickable(true);
        reservation_time_edit_text.setFocusableInTouchMode(false);
        reservation_time_edit_text.setFocusable(false);
    }


    /**
     * Requests the outlets for the "reservation" module and adds the returned info list to
     * outletAdapter. On any failure the adapter stays empty and an error dialog is shown.
     */
    private void getLocation() {
        HashMap<String, String> postParam = ApiParameters.getReservationLocationMap(this, "reservation");
        if (ApiClient.checkInternetConnection(this, null, false)) {
            ApiClient.ModuleManagement.getOutletListing(this, genericProgressDialog, postParam, new ApiInterface.OnComplete() {
                @Override
                public void onSuccess(Object object) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);

                    // Returns early after the error dialog, so the adapter is never handed a reply
                    // of the wrong type.
                    if (object == null || !(object instanceof OutletListModel)) {
                        ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                        return;
                    }

                    try {
                        OutletListModel outletListModel = (OutletListModel) object;

                        outletAdapter.addObject(outletListModel.getInfo());

                    } catch (Exception e) {
                        e.printStackTrace();
                        ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                    }
                }

                @Override
                public void onError(RestError restError) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialogWithoutFinish(ReservationActivity.this);
                }
            });
        }
    }


    /* Reset closes the form */
    View.OnClickListener reservation_reset_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            // Ends the activity with the default transition, unlike back, which adds a slide
            // animation.
            finish();
        }
    };

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

     /* Outlet picker listener */
    View.OnClickListener outlet_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards the picker against an empty list. That happens before the outlet request
            // returns and after it fails.
            if (outletAdapter.getItemDetailsrrayList().size() == 0) {
                Utility.showNoDetailDialog(ReservationActivity.this, "There is no outlet available, You can't book a table now.");
                return;
            }

            // Creates a new dialog on each tap, but it reuses the shared outletAdapter, so the
            // list is not fetched again.
            final Dialog dialog = new Dialog(ReservationActivity.this);
            dialog.setContentView(R.layout.activity_phone_code_list);


            oultetListView = (ListView) dialog.findViewById(R.id.oultet_list_view);
            oultetListView.setAdapter(outletAdapter);
            oultetListView.setFadingEdgeLength(0);
            oultetListView.setCacheColorHint(0);
            dialog.setTitle(getResources()
                    .getString(R.string.outlets));


            oultetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    // The tapped row's model supplies both the visible outlet name and the id that
                    // submitForm posts as contactus_id.
                    OutletDetailModel model = (OutletDetailModel) outletAdapter.getItem(i);
                    String contact_us_id = model.getId();
                    System.out.println("List item is clicked");
                    System.out.println("Country code is " + contact_us_id);

                    outletSpinner.setText(model.getOutletName().toString().trim());
                    contactus_id = contact_us_id;

                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    /* Date listener */
    public View.OnClickListener date_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on today's date, and its year range runs from the current year to
            // 2030.
            final Calendar c = Calendar.getInstance();

            int current_yr = Calendar.getInstance().get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ReservationActivity.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);

            datePickerDialog.setYearRange(current_yr, 2030);
            datePickerDialog.setCloseOnSingleTapDay(true);
            datePickerDialog.show(getFragmentManager(), DATEPICKER_TAG);
        }
    };

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Errors on both fields are cleared first, so only the checks below can set new ones.
        reservation_time_edit_text.setError(null);
        reservation_date_edit_text.setError(null);

        mYear = year;
        mMonth = monthOfYear;
        mDay = dayOfMonth;
        String formatted_date = DataConstants.format_date(dayOfMonth, monthOfYear, year, false);
        reservation_date_edit_text.setText(formatted_date);


        reservation_date_edit_text.setError(null);

        // Today with hour, minute and second cleared
        final Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.SECOND, 0);


        // Chosen date with the selected time
        Calendar c2 = Calendar.getInstance();
        // The chosen day is combined with the last picked time, which is the time of opening until
        // the user picks one.
        c2.set(year, monthOfYear, dayOfMonth, mHour, mMinute, 0);

        // Today is accepted because c1 is midnight. A date that is valid on its own can still make
        // the chosen time lie in the past, which is checked next.
        if (c1.before(c2)) {
            reservation_date_edit_text.setError(null);
            reservation_time_edit_text.setError(null);

            // A picked time must still be after now on the chosen date.
            final Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            // Only runs when a time has already been entered. For example, if it is 15:00 now and
            // the user picked today with a stored time of 14:30, then now is not before c2, so
            // dialog 7 clears the time.
            if (reservation_time_edit_text.getText().length() > 0 && !now.before(c2)) {
                showDialog(time_dialog_show);
                reservation_time_edit_text.setError(getString(R.string.validTimeRequired));
            }

        } else {

            // The dialog is shown before the error is set. Tapping its OK later empties the field,
            // while the error mark stays until the next valid pick clears it.
            showDialog(date_dialog_show);
            reservation_date_edit_text.setError(getString(R.string.validDateRequired));
        }
    }

    public View.OnClickListener time_click_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Calendar c = Calendar.getInstance();
            // The picker opens at the current hour and minute. Because it does not close on a
            // single minute tap, the user confirms the choice inside the picker.
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(ReservationActivity.this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false, false);
            timePickerDialog.setCloseOnSingleTapMinute(false);
            timePickerDialog.show(getFragmentManager(), TIMEPICKER_TAG);
        }
    };

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {

        reservation_time_edit_text.setError(null);
        reservation_date_edit_text.setError(null);

        String formatted_time = DataConstants.format_time(hourOfDay, minute, 0, true);
        reservation_time_edit_text.setText(formatted_time);
        // Saved before the check so that a later onDateSet combines the new date with this time,
        // even if the time is rejected here.
        mHour = hourOfDay;
        mMinute = minute;

        // Current time
        final Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.SECOND, 0);

        // Chosen date and time
        Calendar c2 = Calendar.getInstance();
        c2.set(mYear, mMonth, mDay, mHour, mMinute, 0);

        // The combined moment must be strictly later than now, with seconds cleared on both sides.
        if (c1.before(c2)) {

            reservation_time_edit_text.setError(null);
            reservation_date_edit_text.setError(null);

        } else {
            // Sets the same error and dialog as onDateSet's past-time branch. Whichever picker is
            // used last re-runs the check and clears stale errors first.
            showDialog(time_dialog_show);
            reservation_time_edit_text.setError(getString(R.string.validTimeRequired));
        }
    }
}
