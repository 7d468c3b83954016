/*
 * Shows a feedback form and sends it to the server through the app's API client. A banner is sized
 * to the screen width, and three smiley radio buttons each reveal the form and submit button and
 * record a mood string in _smiely. Tapping the visit-date field opens a date picker, and onDateSet
 * writes the picked date back as year-month-day unless it is later than today. Submit copies the
 * trimmed field text into the underscore fields, validates it, and, if a connection is present,
 * disables the inputs and starts the request with this activity as callback. onSuccess or onError
 * then hide the progress, re-enable the inputs and show a result dialog.
 */
package com.seltetix.create.app.v2.feedback;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.create.app.asia.cat_shop.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.generic_views.CreateAppEditText;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Receives two kinds of callback on this one instance: the picker's date result in onDateSet, and
 * the request outcome in onSuccess and onError.
 */
public class FeedbackActivity extends ModuleBaseActivity implements DatePickerDialog.OnDateSetListener, ApiInterface.OnComplete{

    private TextView headingTitle;
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Holds the last picked date as unpadded text; picker month 4, day 7 gives "<year>-5-7". It is
     * written only in onDateSet.
     */
    private String checkInDate;
    /**
     * Stays null until a smiley is checked, then holds "Happy", "Neutral" or "Sad"; it is passed
     * to getFeedbackMap as it stands.
     */
    String _smiely;
    EditText name,comment,dateofvisit ,phone,email;
    /**
     * The underscore fields are filled in the submit click from the trimmed field text and are
     * read later by insertFeedback.
     */
    String _name;
    String _email;
    String _phone;
    String _comment;
    String _date;
    private Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below looks up views from R.layout.activity_feedback, which is handed
        // over here, so this call comes first.
        setActionBar(false,R.layout.activity_feedback,"");
        RelativeLayout layout=(RelativeLayout)findViewById(R.id.title_linear_layout_out);
        // The banner container is 35% of the screen width tall; a 1080 px wide screen gives 378
        // px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(deviceWidth, (int)(deviceWidth*0.35));
        layout.setLayoutParams(layoutParams);

        // resize scales the banner bitmap to the full width and 40% of the width in height (1080
        // by 432 on that screen) before it is set as the container background.
        Drawable foreground= resize(getResources().getDrawable(R.drawable.banner));
        layout.setBackgroundDrawable(foreground);
        RadioButton radiovalue;
        radiovalue=(RadioButton)findViewById(R.id.happyimage);
        RadioButton radiovalue2=(RadioButton)findViewById(R.id.neutral);
        RadioButton radiovalue3=(RadioButton)findViewById(R.id.sad);

        RelativeLayout formlayout=(RelativeLayout)findViewById(R.id.feedback_form_layout);
        headingTitle= (TextView) findViewById(R.id.textView1);
        dateofvisit=(EditText) findViewById (R.id.date);
        dateofvisit.setOnClickListener(datelistener);
        name=(EditText) findViewById (R.id.name);
        email=(EditText) findViewById (R.id.email);
        phone=(EditText) findViewById (R.id.phone);
        comment=(EditText) findViewById (R.id.comment);

        submit=(Button) findViewById(R.id.submit);
        submit.setOnClickListener(submitlistener);
        //Stopping the activity from scrolling
        comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only while the comment box has focus is the parent told not to intercept
                // touches, so drags move the comment text and not the page. On ACTION_SCROLL the
                // request is withdrawn and the event consumed. Returning false in every other case
                // lets the EditText handle the touch itself.
                if (comment.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        /**
         * Dimensions
         */
        headingTitle.setPadding((int) (deviceHeight * 0.035f), 0 , 0, 0);
        // Padding and text size are fractions of the screen height; at 1920 px height the padding
        // is 67 px and the text is fitted to 57 px by determineTextSize.
        headingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(headingTitle.getTypeface(), (int) (deviceHeight * 0.03f)));
        ViewUtility.setButtonDimension(submit, (int)(deviceHeight * 0.03f), (int)(deviceWidth*0.005f), (int)(deviceWidth*0.005f), 0, (int)(deviceHeight * 0.08f));
        /**
         * EditText dimensions
         */
        CreateAppEditText.setEditTextDimension(dateofvisit, (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), 0);
        CreateAppEditText.setEditTextDimension(name, (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), 0);
        CreateAppEditText.setEditTextDimension(email, (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), 0);
        CreateAppEditText.setEditTextDimension(phone, (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), 0);
        CreateAppEditText.setEditTextDimension(comment, (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), (int)(deviceHeight*0.02f), 0);
        // The comment box is 15% of the screen height, and top-left gravity makes its text start
        // at the top corner.
        comment.setHeight((int)(deviceHeight*0.15f));
        comment.setGravity(Gravity.TOP | Gravity.LEFT);
        /**
         * On click event for smiley selection
         */
        radiovalue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radiovalue.isChecked()) {
                    formlayout.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    _smiely="Happy";
                }

            }
        });
        radiovalue3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radiovalue3.isChecked()) {
                    formlayout.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    _smiely="Sad";
                }

            }
        });
        radiovalue2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radiovalue2.isChecked()) {
                    formlayout.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                    _smiely="Neutral";
                }

            }
        });

    }
    View.OnClickListener submitlistener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The trimmed values are the ones validated and sent, so leading and trailing spaces
            // never reach the request.
            _name= name.getText().toString().trim();
            _email= email.getText().toString().trim();
            _phone= phone.getText().toString().trim();
            _comment= comment.getText().toString().trim();
            _date= dateofvisit.getText().toString().trim();
            Log.i("in","if"+_name.length()+_email+_phone+_comment+_date);
            if(flagcheck())
            {
                insertFeedback();
            }

        }
        // Every check runs instead of stopping at the first failure, so each bad field shows its
        // own error. When both email checks fail, the later setError replaces the emailRequired
        // message.
        public boolean flagcheck() {
            boolean isvalid = true;

            if(!Common.isValidData(_name)) {
                name.setError(getString(R.string.nameRequired));
                isvalid = false;
            }
            if(!Common.isValidData(_email)) {
                email.setError(getString(R.string.emailRequired));
                isvalid = false;
            }
            if(!Common.isValidData(_phone)) {
                phone.setError(getString(R.string.phoneNumRequired));
                isvalid = false;
            }
            if(!Common.isValidData(_date)) {
                dateofvisit.setError(getString(R.string.dateRequired));
                isvalid = false;
            }
            if(!Common.isValidEmailAddress(_email)) {
                email.setError(getString(R.string.validEmailRequired));
                isvalid = false;
            }
            return isvalid;
        }
    };
    private void insertFeedback() {
        // The parameter map is built before the connectivity check, from the values stored at the
        // click.
        HashMap<String,String> params = ApiParameters.getFeedbackMap(FeedbackActivity.this,_name,_date,_email,_phone,_smiely,_comment);
        // When this check fails, nothing is disabled and no request is started, so the form stays
        // editable.
        if(ApiClient.checkInternetConnection(this,null,false)){
            // disabling views
            disableAllViews();
            // starting api call
            ApiClient.ModuleManagement.insertFeedback(this,genericProgressDialog,params,this);
        }
    }
    /**
     * Disabling submit stops a second request while one is running. enableAllViews undoes exactly
     * these calls, so the two lists must change together.
     */
    private void disableAllViews() {
        submit.setEnabled(false);
        name.setClickable(false);
        name.setFocusable(false);
        name.setFocusableInTouchMode(false);
        email.setClickable(false);
        email.setFocusable(false);
        email.setFocusableInTouchMode(false);
        phone.setClickable(false);
        phone.setFocusable(false);
        phone.setFocusableInTouchMode(false);
        comment.setClickable(false);
        comment.setFocusable(false);
        comment.setFocusableInTouchMode(false);
        dateofvisit.setClickable(false);
        dateofvisit.setFocusable(false);
        dateofvisit.setFocusableInTouchMode(false);

    }
    View.OnClickListener datelistener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The cast holds because datelistener is attached only to dateofvisit.
            EditText editText= (EditText) v;
            Calendar calendar;
            int year;
            int month;
            int day;
            // An empty field opens the picker on today's date.
            if(TextUtils.isEmpty(editText.getText())) {
                calendar = Calendar.getInstance();
                year = Calendar.getInstance().get(Calendar.YEAR);
                month = Calendar.getInstance().get(Calendar.MONTH);
                day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            }else{
                // The text is split on "-" as written by onDateSet, and one is taken off the month
                // because Calendar months start at zero; "<year>-5-7" gives month 4, day 7. Fewer
                // than three parts or a non-number falls back to today.
                String[] selectedDate = editText.getText().toString().split("-");
                calendar = Calendar.getInstance();
                try {
                    year = Integer.parseInt(selectedDate[0]);
                    month = Integer.parseInt(selectedDate[1])-1;
                    day = Integer.parseInt(selectedDate[2]);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
            }
            DatePickerDialog dpd = DatePickerDialog.newInstance(FeedbackActivity.this, year, month, day, false);
            // The upper bound is always the current year.
            dpd.setYearRange(1980,calendar.get(Calendar.YEAR));
            dpd.setCloseOnSingleTapDay(true);
            dpd.show(getFragmentManager(), DATEPICKER_TAG);

        }
    };
    /**
     * The cast requires the resource to be a BitmapDrawable. Passing false to createScaledBitmap
     * turns off bilinear filtering.
     */
    private Drawable resize(Drawable image) {
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, deviceWidth, (int)(deviceWidth * .4), false);
        return new BitmapDrawable(bitmapResized);
    }
    @Override
    public void onBackPressed() {
        // The slide animations passed to overridePendingTransition right after finish replace the
        // default exit transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Today is formatted and then parsed back with the same pattern, so both dates fall at
        // midnight. A pick on today is not after today and is accepted; only later days are
        // rejected.
        String givenDatestring = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new Date());
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // The picker gives a zero-based month, so one is added before the text is built; picker
        // month 0 becomes 1.
        monthOfYear=monthOfYear+1;
        checkInDate = year+"-"+monthOfYear+"-"+dayOfMonth;
        Date date = null;
        Date currentDate = null;
        try
        {
            currentDate = sdf.parse(givenDatestring);
            date = sdf.parse(checkInDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        if (date.after(currentDate)) {
            dateofvisit.setText("");
            Toast.makeText(getApplicationContext(), getString(R.string.futureDateFeedback), Toast.LENGTH_LONG).show();
        } else {

            // The field gets the same unpadded text as checkInDate, which datelistener can split
            // again later.
            dateofvisit.setText(new StringBuilder().append(year).append("-")
                    .append((monthOfYear)).append("-").append(dayOfMonth));
        }
    }

    @Override
    public void onSuccess(Object object) {
        enableAllViews();
        try {
            // instanceof is already false for null, so any other object type or a null result goes
            // to the generic error dialog.
            if(object != null && object instanceof FeedbackResponseModel)
            {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                FeedbackResponseModel feedback= (FeedbackResponseModel) object;
                // Only status "1" takes the success path; any other status shows
                // feedback_error_msg and leaves the fields filled.
                if (feedback.getStatus().equalsIgnoreCase("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.feedback_success_msg));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment dialog = GenericDialogFragment.newInstance(bundle);
                    dialog.show(getFragmentManager(), "");
                    // The fields are cleared only when the positive button is pressed; the dialog
                    // is created not cancelable.
                    dialog.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                            emptyEditText();
                        }
                    });

                } else {
                    feedback.getError();
                    Bundle bundle = new Bundle();
                    bundle.putString("message",getString(R.string.feedback_error_msg));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment dialog = GenericDialogFragment.newInstance(bundle);
                    dialog.show(getFragmentManager(), "");
                }
            }
            else
            {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(this);
            }
        } catch(Exception e){
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    /**
     * Only the text fields are cleared; the smiley choice, _smiely and the form's visibility stay
     * as they were.
     */
    private void emptyEditText() {
        dateofvisit.setText("");
        name.setText("");
        email.setText("");
        phone.setText("");
        comment.setText("");
    }


    @Override
    public void onError(RestError error) {
        // A failed request hides the progress and re-enables the form, so the user can resubmit
        // the same values.
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        enableAllViews();
        ApiClient.showErrorDialogWithoutFinish(this);

    }
    private void enableAllViews() {
        submit.setEnabled(true);
        name.setClickable(true);
        name.setFocusable(true);
        name.setFocusableInTouchMode(true);
        email.setClickable(true);
        email.setFocusable(true);
        email.setFocusableInTouchMode(true);
        phone.setClickable(true);
        phone.setFocusable(true);
        phone.setFocusableInTouchMode(true);
        comment.setClickable(true);
        comment.setFocusable(true);
        comment.setFocusableInTouchMode(true);
        dateofvisit.setClickable(true);
        dateofvisit.setFocusable(true);
        dateofvisit.setFocusableInTouchMode(true);
    }
}
