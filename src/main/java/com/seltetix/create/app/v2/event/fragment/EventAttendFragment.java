/*
 * Lets a user register as an attendee for one event. newInstance stores the event's seat count and
 * id as strings in the fragment arguments, and onCreateView parses them back into Seat_Left and
 * event_id. Tapping submit hides the keyboard, then checks seats, the required fields and the
 * email format before addAttendee builds the parameter map. If there is a connection, addAttendee
 * locks the form and sends the request through ApiClient with this fragment as the callback. Every
 * onSuccess and onError path unlocks the form, hides the progress bar and shows a dialog: a
 * success message that clears the form on OK, the server's error text, or a generic error.
 */
package com.seltetix.create.app.v2.event.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.event.model.EventDetailModel;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.HashMap;

public class EventAttendFragment extends BaseFragment implements ApiInterface.OnComplete
{

    /**
     * Kept only for newInstance; this fragment's logic reads the seat count and id from the
     * arguments instead.
     */
    private EventDetailModel event;
    private EditText mAttendeeNameEditText;
    private EditText mAttendeeEmailEditText;
    private EditText mAttendeePhoneEditText;
    private EditText mAttendeeRemarkEditView;
    private Button eventSubmitButton;
    /**
     * Parsed from the "seats_left" argument. A value of exactly 0 greys out the submit button, and
     * the click handler refuses any value that is not above 0.
     */
    private int Seat_Left;
    /**
     * The event id in string form, as put in the arguments by newInstance; it is passed into the
     * attendee map sent to the server.
     */
    private String event_id;

    public EventAttendFragment()
    {
        // Required empty public constructor
    }

    /**
     * Seat count and id go into the arguments bundle, which the framework restores when the
     * fragment is recreated. With a null event the bundle is empty, so onCreateView falls back to
     * 0 seats and a null id.
     */
    public static Fragment newInstance(Activity context, EventDetailModel event)
    {
        Bundle args = new Bundle();
        EventAttendFragment fragment = new EventAttendFragment();
        fragment.event = event;
        if (event != null)
        {
            args.putString("seats_left", event.getSeatsLeft());
            // Appending "" turns the id into its string form whatever type getId returns.
            args.putString("event_id", event.getId() + "");
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event_attend, null);
        Bundle args = getArguments();
        // A missing or null "seats_left" gives "0", so 0 seats; "12" gives 12. A non-numeric
        // string throws NumberFormatException here.
        Seat_Left = Integer.parseInt(args.getString("seats_left", "0"));
        event_id = args.getString("event_id");
        setProgressDialog();
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view)
    {
        mAttendeeNameEditText = (EditText) view.findViewById(R.id.mAttendeeNameEditText);
        mAttendeeEmailEditText = (EditText) view.findViewById(R.id.mAttendeeEmailEditText);
        mAttendeePhoneEditText = (EditText) view.findViewById(R.id.mAttendeePhoneEditText);
        mAttendeeRemarkEditView = (EditText) view.findViewById(R.id.mAttendeeRemarkEditView);
        eventSubmitButton = (Button) view.findViewById(R.id.EventSubmitButton);

        // Only a count of exactly 0 is dimmed to 20% alpha; a negative count leaves the button
        // enabled, but the click handler still rejects it.
        if (Seat_Left == 0)
        {
            eventSubmitButton.setEnabled(false);
            eventSubmitButton.setAlpha(0.2f);
        }


        eventSubmitButton.setOnClickListener(eventSubmitListener);
        ViewUtility.setButton(eventSubmitButton, R.drawable.sumbit_button_simple,R.drawable.submit_button_hover,0);
        ViewUtility.setButtonDimension(eventSubmitButton, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight*0.08f));
        // Puts remark text at the top-left, as suits a multi-line box.
        mAttendeeRemarkEditView.setGravity(Gravity.TOP | Gravity.LEFT);
    }

    /**
     * Trims all four inputs and builds the request map; the map helper takes phone before email.
     * If there is no connection, no request is sent and the form stays editable.
     */
    private void addAttendee()
    {
        setProgressDialog();
        String strName = mAttendeeNameEditText.getText().toString().trim();
        String strEmail = mAttendeeEmailEditText.getText().toString().trim();
        String strPhoneNumber = mAttendeePhoneEditText.getText().toString().trim();
        String strRemark = mAttendeeRemarkEditView.getText().toString().trim();

        HashMap<String, String> attendeeMap = ApiParameters.getEventAttendeeMap(getActivity(), strName, strPhoneNumber, strEmail, strRemark, event_id);
        if (ApiClient.checkInternetConnection(getActivity(), null, false))
        {
            // The form is locked before the asynchronous call so a second submit cannot start
            // while one is pending; each callback path calls enableViews.
            disableViews();
            ApiClient.ModuleManagement.addAttendee(getActivity(), progressBar1, attendeeMap, this);
        }
    }

    @Override
    public void onSuccess(Object response)
    {

        // Anything other than a FormResponseModel, including null, gets the same generic error
        // dialog as onError.
        if (response != null && response instanceof FormResponseModel)
        {
            enableViews();
            progressBar1.setProgressVisibility(View.INVISIBLE);
            try
            {
                FormResponseModel model = (FormResponseModel) response;
                // A status of "1" (compared without case) means the attendee was added; any other
                // status shows the server's error text. A null status throws, and the catch below
                // handles it.
                if (model.getStatus().equalsIgnoreCase("1"))
                {
                    Bundle args = new Bundle();
                    args.putString("message", getString(R.string.event_attendee_success_message));
                    args.putBoolean("cancelable", false);
                    final GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(args);
                    genericDialogFragment.show(getActivity().getFragmentManager(), "");
                    // The listener is attached after show; pressing the positive button dismisses
                    // the dialog and empties all four fields for another entry.
                    genericDialogFragment.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener()
                    {
                        @Override
                        public void onPositiveClick(DialogInterface dialog)
                        {
                            dialog.dismiss();
                            mAttendeeNameEditText.setText("");
                            mAttendeeEmailEditText.setText("");
                            mAttendeePhoneEditText.setText("");
                            mAttendeeRemarkEditView.setText("");
                        }
                    });
                }
                else
                {
                    Bundle args = new Bundle();
                    args.putString("message", model.getError());
                    args.putBoolean("cancelable", false);
                    GenericDialogFragment genericDialogFragment =
                          GenericDialogFragment.newInstance(args);
                    genericDialogFragment.show(getActivity().getFragmentManager(), "");
                }
            }
            catch (Exception e)
            {
                // Any exception while reading the response unlocks the form and falls back to the
                // generic error dialog.
                enableViews();
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(getActivity());
            }
        }
        else
        {
            enableViews();
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialogWithoutFinish(getActivity());
        }
    }

    @Override
    public void onError(RestError restError)
    {
        enableViews();
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(getActivity());
    }

    @Override
    public String getTitle()
    {
        return null;
    }

    /**
     * Turning off clickable, focusable and focusable-in-touch-mode together makes each field
     * impossible to edit or focus; enableViews restores exactly these flags and re-enables submit.
     */
    private void disableViews()
    {
        mAttendeeNameEditText.setClickable(false);
        mAttendeeNameEditText.setFocusable(false);
        mAttendeeNameEditText.setFocusableInTouchMode(false);
        mAttendeeEmailEditText.setClickable(false);
        mAttendeeEmailEditText.setFocusable(false);
        mAttendeeEmailEditText.setFocusableInTouchMode(false);
        mAttendeePhoneEditText.setClickable(false);
        mAttendeePhoneEditText.setFocusable(false);
        mAttendeePhoneEditText.setFocusableInTouchMode(false);
        mAttendeeRemarkEditView.setClickable(false);
        mAttendeeRemarkEditView.setFocusable(false);
        mAttendeeRemarkEditView.setFocusableInTouchMode(false);
        eventSubmitButton.setEnabled(false);
    }

    private void enableViews()
    {
        mAttendeeNameEditText.setClickable(true);
        mAttendeeNameEditText.setFocusable(true);
        mAttendeeNameEditText.setFocusableInTouchMode(true);
        mAttendeeEmailEditText.setClickable(true);
        mAttendeeEmailEditText.setFocusable(true);
        mAttendeeEmailEditText.setFocusableInTouchMode(true);
        mAttendeePhoneEditText.setClickable(true);
        mAttendeePhoneEditText.setFocusable(true);
        mAttendeePhoneEditText.setFocusableInTouchMode(true);
        mAttendeeRemarkEditView.setClickable(true);
        mAttendeeRemarkEditView.setFocusable(true);
        mAttendeeRemarkEditView.setFocusableInTouchMode(true);
        eventSubmitButton.setEnabled(true);
    }

    private View.OnClickListener eventSubmitListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Any view in the fragment's window can supply the token; the email field is used.
            InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(mAttendeeEmailEditText.getWindowToken(), 0);
            // Check order: seats first, then required fields, then email format, so a format error
            // can only appear once all required fields are filled.
            if (Seat_Left > 0)
            {
                if (isValidData())
                {
                    if (Common.isValidEmailAddress(mAttendeeEmailEditText.getText().toString().trim()))
                        addAttendee();
                    else
                    {
                        mAttendeeEmailEditText.setError(getString(R.string.validEmailRequired));
                    }
                }
            }
            else
            {
                Bundle args = new Bundle();
                args.putString("message", getString(R.string.no_seat_available));
                // This dialog is built without "cancelable", unlike the result dialogs in
                // onSuccess.
                GenericDialogFragment.newInstance(args).show(getActivity().getFragmentManager(), "");
            }
        }
    };

    /**
     * Checks every field instead of stopping at the first failure, so all empty fields show their
     * errors at once. Whitespace-only input counts as empty, and the remark is optional.
     */
    private boolean isValidData()
    {
        String name = mAttendeeNameEditText.getText().toString();
        boolean isValid = true;
        if (!(name != null && !TextUtils.isEmpty(name.trim())))
        {
            mAttendeeNameEditText.setError(getString(R.string.nameRequired));
            isValid = false;
        }
        String email = mAttendeeEmailEditText.getText().toString();
        if (!(email != null && !TextUtils.isEmpty(email.trim())))
        {
            mAttendeeEmailEditText.setError(getString(R.string.emailRequired));
            isValid = false;
        }
        String phoneNumber = mAttendeePhoneEditText.getText().toString();
        if (!(phoneNumber != null && !TextUtils.isEmpty(phoneNumber.trim())))
        {
            mAttendeePhoneEditText.setError(getString(R.string.phoneNumRequired));
            isValid = false;
        }
        return isValid;
    }

}
