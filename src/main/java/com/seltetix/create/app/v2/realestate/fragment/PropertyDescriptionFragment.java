/*
 * Loads one property's details from the API and shows them as an HTML description, an image pager
 * with a dot indicator, and footer buttons for calling, booking an appointment and opening a map
 * route. onCreateView sizes the views from deviceHeight and deviceWidth, runs init, moves the
 * image frame into the parallax scroll view and then starts the request. onSuccess stores
 * propertyDetail and calls setData to fill the views. The call, dialog and map handlers read
 * propertyDetail, which stays null until a successful response arrives. The WebView is paused and
 * resumed along with the fragment's lifecycle.
 */
package com.seltetix.create.app.v2.realestate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.create.app.asia.cat_shop.R;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.realestate.model.PropertyDetailModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.utility.WebViewClient;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PropertyDescriptionFragment extends BaseFragment implements ApiInterface.OnComplete {


    /**
     * Ids that showDialog switches on to pick which AlertDialog to build.
     */
    private static final int call_confirm_dialog = 6;
    private static final int not_available_dialog = 9;
    private static final String PROPERTY_ID_KEY = "property_id";
    /**
     * Set directly by newInstance. When the fragment is recreated without newInstance, this is
     * null and getPropertyDescription refills it from the arguments.
     */
    private String propertyId;

    private WebView detailWebView;
    private Button descriptionRealEstateButton;
    private Button mapButton;

    private PropertyDetailModel.DetailModel propertyDetail;

    private ArrayList<ZoomImageModel> imageArrayList;
    private ViewPager mPager;
    private FrameLayout frameLayout;
    private View containerView;


    /**
     * If TelephonyManager reports PHONE_TYPE_NONE, the "calling not supported" dialog is shown.
     * Otherwise a contact number opens the call confirmation, and a null or empty one
     * (TextUtils.isEmpty treats both as empty) shows a long toast.
     */
    private View.OnClickListener contactUsListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                showDialog(not_available_dialog);
            } else {
                if (!TextUtils.isEmpty(propertyDetail.getContactNumber()))
                    showDialog(call_confirm_dialog);
                else
                    Toast.makeText(getActivity(), getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Starts AppointmentActivity without passing the property or any other extra.
     */
    private View.OnClickListener appointmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),
                    AppointmentActivity.class);

            startNewActivity(intent);
        }
    };


    /**
     * The id is stored in an instance field and in the Bundle, and getPropertyDescription restores
     * it from the Bundle when the field is empty.
     */
    public static Fragment newInstance(Activity context, String propertyId1) {
        // The context argument is not used.
        final Bundle args = new Bundle();
        final PropertyDescriptionFragment fragment = new PropertyDescriptionFragment();
        fragment.propertyId = propertyId1;
        args.putString(PROPERTY_ID_KEY, propertyId1);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_realestate_description,
                null);
        containerView = root;
        Button contactButton = (Button) root.findViewById(R.id.real_estate_cotnact_us_button);
        Button appointmentButton = (Button) root.findViewById(R.id.real_estate_appointment_button);

        // This is 3% of the device height in pixels, used as the target height for
        // ViewUtility.determineTextSize. For example, a height of 1920 gives 57, because the cast
        // truncates 57.6.
        int actionBarOverlayHeight = (int) (deviceHeight * 0.030000001F);

        contactButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(contactButton.getTypeface(), actionBarOverlayHeight));
        appointmentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(appointmentButton.getTypeface(), actionBarOverlayHeight));

        ViewUtility.setButton(contactButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        // The button height is 10% of deviceHeight, so 1920 gives 192 px. The four values 0, 5, 5,
        // 0 are passed through to ViewUtility.setButtonDimension unchanged.
        ViewUtility.setButtonDimension(contactButton,
                0, 5, 5, 0,
                (int) (deviceHeight * 0.1F));

        ViewUtility.setButton(appointmentButton, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        ViewUtility.setButtonDimension(appointmentButton,
                0, 5, 5, 0,
                (int) (deviceHeight * 0.1F));

        contactButton.setOnClickListener(contactUsListner);
        appointmentButton.setOnClickListener(appointmentListener);
        // This must run after containerView is set above, because init finds all of its views
        // through containerView.
        init();
        mPager = (ViewPager) root.findViewById(R.id.pager);
        frameLayout = (FrameLayout) root.findViewById(R.id.pager_relative_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mPager.getLayoutParams();
        // The pager and its frame both get a height of 65% of the device width, so a 1000 px wide
        // screen gives 650 px. This keeps the image area the same shape on every device.
        layoutParams.height = (int) (deviceWidth * 0.65F);
        mPager.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams1.height = (int) (deviceWidth * 0.65F);
        frameLayout.setLayoutParams(layoutParams1);
        RelativeLayout rootLayout = (RelativeLayout) root.findViewById(R.id.pager_relative_layout_root);
        // This looks up the same id as frameLayout, so it is the same view, already sized. It is
        // removed from its layout parent before being passed to setParallaxView, because Android
        // does not allow a view to have two parents.
        FrameLayout frameLayout1 = (FrameLayout) root.findViewById(R.id.pager_relative_layout);
        ParallaxScrollView parallaxScrollView = (ParallaxScrollView) root.findViewById(R.id.menuDescParallaxScrollView);
        rootLayout.removeView(frameLayout1);
        parallaxScrollView.setParallaxView(frameLayout1);

        // The request starts only after every view exists, because onSuccess goes through setData,
        // which writes to detailWebView, mPager and frameLayout.
        getPropertyDescription();

        return root;
    }

    /**
     * Sets the footer's height to 10% of deviceHeight (1920 gives 192 px), caches the footer
     * buttons and the WebView in fields, and sends map button taps to checkLocationService.
     */
    private void init() {

        LinearLayout FooterLayout = (LinearLayout) containerView
                .findViewById(R.id.property_parent_linear_layout_desc);
        RelativeLayout.LayoutParams localObject = (RelativeLayout.LayoutParams) FooterLayout
                .getLayoutParams();
        localObject.height = (int) (deviceHeight * 0.1);
        FooterLayout.setLayoutParams(localObject);
        descriptionRealEstateButton = (Button) containerView
                .findViewById(R.id.desc_real_eastate);
        mapButton = (Button) containerView
                .findViewById(R.id.map_button);
        detailWebView = (WebView) containerView
                .findViewById(R.id.webView_real_state_desc);

        // Uses the same 3%-of-height text target as the contact and appointment buttons, so all
        // footer labels are sized alike.
        int footerTextSize = (int) (deviceHeight * 0.030000001F);

        descriptionRealEstateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(descriptionRealEstateButton.getTypeface(), footerTextSize));
        mapButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(mapButton.getTypeface(), footerTextSize));
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLocationService();
            }
        });
    }

    /**
     * Opens the map if both the GPS and the network location
     * providers are enabled, otherwise shows a dialog that
     * leads to the location settings.
     */
    public void checkLocationService() {

        LocationManager lm = (LocationManager) getActivity().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider check has its own try block, so an exception from one leaves only that
        // flag false and does not skip the other check.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (gps_enabled && network_enabled) {
            Intent contactMapIntent = new Intent(getActivity(), ContactMapPathActivity.class);
            // The coordinates come from propertyDetail, which is only set after a successful load.
            contactMapIntent.putExtra(ContactMapPathActivity.LATITUDE_KEY, propertyDetail.getLatitude());
            contactMapIntent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, propertyDetail.getLongitude());
            startNewActivity(contactMapIntent);
        } else {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_layout);

            TextView body = (TextView) dialog.findViewById(R.id.textView1);
            Button yesBtn = (Button) dialog.findViewById(R.id.button1);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK is required because the settings screen is started
                    // from the application context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().getApplicationContext().startActivity(intent);
                    dialog.cancel();
                }
            });
            body.setText(getResources().getString(R.string.get_location));
            dialog.show();

        }
    }


    /**
     * Resets imageArrayList to an empty list and recovers propertyId from the arguments if the
     * field is null. It then shows the progress indicator and sends the request with the app id
     * and GlobalSingleton.currentlyRelationId, with this fragment as the callback.
     */
    private void getPropertyDescription() {
        imageArrayList = new ArrayList<ZoomImageModel>();
        if (propertyId == null && getArguments() != null)
            propertyId = getArguments().getString(PROPERTY_ID_KEY);
        setProgressDialog();
        ApiClient.ModuleManagement.getPropertyDescription(getActivity(),
                progressBar1, propertyId, ApiParameters.getAppId(getActivity()), GlobalSingleton.currentlyRelationId, this);
    }

    @Override
    public void onSuccess(Object data) {
        // The progress indicator is hidden first, so it goes away on every path below, including
        // the error ones.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        if (data != null && data instanceof PropertyDetailModel) {
            try {
                PropertyDetailModel model = (PropertyDetailModel) data;
                // A status of "1" (ignoring case) means success. Any other status, null or foreign
                // data, or an exception while reading or displaying the result (for example a null
                // status, or a failure inside setData) ends in the same error dialog.
                if (model.getStatus().equalsIgnoreCase("1")) {
                    propertyDetail = model.getInfo();
                    imageArrayList = model.getInfo().getImages();
                    setData();
                } else {
                    ApiClient.showErrorDialog(getActivity());
                }

            } catch (Exception ex) {
                ApiClient.showErrorDialog(getActivity());
            }

        } else {
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError e) {
        // Network or REST failures only hide the progress indicator and show the generic error
        // dialog. No retry is attempted.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }


    /**
     * Loads the description as UTF-8 HTML with JavaScript enabled and no base URL, using the
     * project's WebViewClient tied to progressBar1. It then fills the image area from
     * imageArrayList.
     */
    private void setData() {

        detailWebView.getSettings().setJavaScriptEnabled(true);
        detailWebView.setWebViewClient(new WebViewClient(getActivity(), progressBar1));
        detailWebView.loadDataWithBaseURL(null, propertyDetail.getDescription(), "text/html; charset=utf-8", "UTF-8", null);
        progressBar1.setProgressVisibility(View.GONE);

        // With no images, the frame stays visible but shows the default real_estate drawable
        // instead of a pager.
        if (imageArrayList.size() == 0) {
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.setBackground(getResources().getDrawable(R.drawable.real_estate));
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            // CarFragmentAdapter.CONTENT is static, shared state. It is resized to one empty
            // string per image before the adapter is built, so three images give a three-element
            // array of "".
            CarFragmentAdapter.CONTENT = new String[imageArrayList.size()];
            for (int i = 0; i < imageArrayList.size(); i++) {
                CarFragmentAdapter.CONTENT[i] = "";
            }

            CarFragmentAdapter mAdapter = new CarFragmentAdapter(getChildFragmentManager(), imageArrayList);
            mPager.setAdapter(mAdapter);

            CirclePageIndicator mIndicator = (CirclePageIndicator) containerView.findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
            if (imageArrayList.size() == 0)
                mIndicator.setVisibility(View.GONE);

            // The colours are ARGB ints. The current dot is semi-transparent 0x006699, the outline
            // is semi-transparent black, and the other dots are opaque white.
            mIndicator.setFillColor(0x90006699);
            mIndicator.setStrokeColor(0x88000000);
            mIndicator.setUnselectedColor(Color.WHITE);
        }
    }

    /**
     * Builds and shows the dialog for the given id. Ids other than the two constants show nothing.
     * Both dialogs read from propertyDetail or string resources only when they are built.
     */
    protected void showDialog(int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        switch (id) {
            case call_confirm_dialog:
                builder.setTitle(propertyDetail.getContactNumber())
                        .setPositiveButton(getString(R.string.callText),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call itself, so no call
                                        // permission is needed.
                                        Intent callIntent = new Intent(
                                                Intent.ACTION_DIAL);
                                        callIntent.setData(Uri
                                                .parse("tel:"
                                                        + propertyDetail
                                                        .getContactNumber()));
                                        startActivity(callIntent);

                                    }
                                })

                        .setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                builder.show();
                break;
            case not_available_dialog:
                builder.setTitle(getString(R.string.callingNotSupported))
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                builder.show();
                break;

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before onCreateView has assigned the WebView.
        // onPause pauses it too, so it is paused twice, which has no further effect.
        if (detailWebView != null) {
            detailWebView.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (detailWebView != null) {
            detailWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView that onPause or onStop paused, so its timers and media start again
        // when the fragment returns.
        if (detailWebView != null) {
            detailWebView.onResume();
        }
    }

    @Override
    public String getTitle() {
        // Returns no title for this fragment.
        return null;
    }
}
