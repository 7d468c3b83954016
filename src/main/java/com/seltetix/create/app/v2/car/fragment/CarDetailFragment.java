/*
 * Shows the full record for one car. onCreateView inflates the screen and caches the pager, its
 * frame and the page indicator, then getCarDetail starts a request through ApiClient with this
 * fragment as the callback. onSuccess takes the first info entry of a CarDetailModel whose status
 * is "1" and calls setPager, which sizes and fills the image pager and then calls setData to
 * style, fill and wire every section. Any exception along that chain lands in the catch in
 * onSuccess and shows the generic error dialog, as do onError and any other status. The
 * carCompleteDetail field is the state shared by these steps and by the click handlers, which read
 * it when tapped.
 */
package com.seltetix.create.app.v2.car.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.car.model.CarCompleteDetail;
import com.seltetix.create.app.v2.car.model.CarDetailModel;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Implements ApiInterface.OnComplete so ApiClient can report back through onSuccess or onError.
 * Both callbacks hide the progress indicator as their first step.
 */
public class CarDetailFragment extends BaseFragment implements
        ApiInterface.OnComplete {
    /**
     * Holds the record being shown. It starts as an empty instance, so it is not null before a
     * response arrives. A successful response replaces it with its first info entry. The call
     * button and its confirmation dialog read it again when tapped.
     */
    CarCompleteDetail carCompleteDetail = new CarCompleteDetail();
    /**
     * Id of the car to fetch. newInstance sets it directly, and getCarDetail restores it from the
     * "carId" argument when the field is empty.
     */
    private String carId;
    /**
     * Dialog ids passed to showDialog and matched by its switch, so the two values only need to
     * differ. This one asks the user to confirm calling the agent's number.
     */
    public static final int call_confirm_dialog = 6;
    /**
     * Dialog id for the notice shown when the device reports no phone type.
     */
    public static final int not_available_dialog = 9;

    /**
     * Root view inflated in onCreateView and assigned before getCarDetail starts the request.
     * setData finds every label, value and button through it.
     */
    private View containerView;
    /**
     * Image pager cached at view creation. setPager gives it a height and an adapter once the
     * record is known.
     */
    private ViewPager mPager;

    /**
     * The car id goes into an instance field and into the Bundle given to setArguments.
     * The context argument is not used.
     */
    public static Fragment newInstance(Activity context, CarListDetailModel data) {
        Bundle args = new Bundle();
        CarDetailFragment fragobj = new CarDetailFragment();
        // The id is kept in two places. The field serves this instance straight away, and the
        // argument Bundle is what the framework hands back when it recreates the fragment.
        fragobj.carId = data.getCarId();
        args.putString("carId", data.getCarId());
        fragobj.setArguments(args);
        return fragobj;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent. The pager, its frame and the indicator are kept
        // in fields because setPager reaches them later, from the response callback.
        containerView = inflater.inflate(R.layout.activity_car_detail_screen, null);
        mPager = (ViewPager) containerView.findViewById(R.id.pager);
        frameLayout = (FrameLayout) containerView.findViewById(R.id.pager_relative_layout);
        indicator = (CirclePageIndicator) containerView.findViewById(R.id.indicator);
        // The fetch starts as soon as the view exists, so each new view for this fragment issues a
        // new request.
        getCarDetail();
        return containerView;
    }

    /**
     * Frame around the pager area, given the same computed height as the pager in setPager. Its
     * layout params are cast to LinearLayout.LayoutParams, so its parent in the layout must be a
     * LinearLayout.
     */
    private FrameLayout frameLayout;


    /**
     * Resolves the car id, shows the progress indicator and asks ApiClient for the detail. This
     * fragment is passed as the callback, so the result arrives through onSuccess or onError.
     */
    private void getCarDetail() {
        // A recreated instance has no field value, so the id is taken from the arguments.
        if (carId == null && getArguments() != null) {
            carId = getArguments().getString("carId");
        }
        // The indicator is shown before the request, and both callbacks hide it again through
        // progressBar1.
        setProgressDialog();
        // Concatenating with an empty string passes the id as text. A null id becomes the text
        // "null" rather than a null argument.
        ApiClient.ModuleManagement.getCarDetail(getActivity(), progressBar1, "" + carId, this);
    }


    /**
     * Handles the API reply. Only a CarDetailModel leads on to building the screen, and only when
     * its status matches "1" ignoring case. Every other outcome hides the progress indicator and
     * shows ApiClient's error dialog.
     */
    @Override
    public void onSuccess(Object response) {
        if (response != null && response instanceof CarDetailModel) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            try {
                final CarDetailModel parentCatModel = (CarDetailModel) response;
                // A null status throws here and is handled by the catch below. Because
                // equalsIgnoreCase is used, only the text "1" passes.
                if (parentCatModel.getStatus().equalsIgnoreCase("1")) {
                    // Only the first info entry is used. An empty list or a different element type
                    // throws, and the catch below prints the exception and shows the error dialog.
                    carCompleteDetail = parentCatModel.getInfo().get(0);
                    // The pager and the text sections are built only on this path. If setPager
                    // fails before reaching setData, this code never makes the scroll area and
                    // bottom buttons visible.
                    setPager();
                } else {
                    // A status other than "1" is handled like a failure, and carCompleteDetail
                    // keeps its previous value.
                    ApiClient.showErrorDialog(getActivity());
                }
            } catch (Exception e) {
                // setPager and setData run inside this try, so a failure anywhere in them stops
                // the remaining setup, is printed and shows the generic error dialog.
                e.printStackTrace();
                ApiClient.showErrorDialog(getActivity());
            }
        } else {
            // Reached for a null response or any object that is not a CarDetailModel.
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    /**
     * Called when the request fails. The RestError is not inspected, so every failure shows the
     * same dialog as an unusable success.
     */
    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    /**
     * Sizes the pager area, fills the pager with one page per car image and then hands over to
     * setData. The pager and the frame both get a height of 0.65 of the device width. For example,
     * a deviceWidth of 1080 gives (int)(1080 × 0.65) = 702 px, and the cast drops any fraction.
     * The pager's params are cast to FrameLayout.LayoutParams, so a parent of another type throws
     * into the catch in onSuccess.
     */
    private void setPager() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPager.getLayoutParams();
        params.height = (int) (deviceWidth * 0.65F);
        mPager.setLayoutParams(params);

        // The frame receives the same derived height as the pager.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.height = (int) (deviceWidth * 0.65F);
        frameLayout.setLayoutParams(layoutParams);

        // getCarImages is dereferenced directly, so it must not be null. With no images the pager
        // still gets one page, built from a ZoomImageModel whose caption and image are both empty.
        // The area then shows a single blank slide instead of nothing.
        if (carCompleteDetail.getCarImages().isEmpty()) {
            ArrayList<ZoomImageModel> imagesArray = new ArrayList<>();
            ZoomImageModel imageModel = new ZoomImageModel();
            imageModel.setCaption("");
            imageModel.setImage("");
            imagesArray.add(imageModel);
            // CONTENT is a static array on CarFragmentAdapter, so every instance shares it and
            // each car shown overwrites it. Here it is sized to the single placeholder page.
            CarFragmentAdapter.CONTENT = new String[1];
            CarFragmentAdapter.CONTENT[0] = "";
            // The adapter is given the child fragment manager, so any fragments it manages belong
            // to this fragment rather than to the activity.
            CarFragmentAdapter adapter = new CarFragmentAdapter(getChildFragmentManager(), imagesArray);
            mPager.setAdapter(adapter);
        } else {
            // One empty CONTENT entry per image keeps the static array the same length as the
            // image list given to the adapter. For example, three images give an array of three
            // empty strings.
            CarFragmentAdapter.CONTENT = new String[carCompleteDetail.getCarImages().size()];
            for (int i = 0; i < carCompleteDetail.getCarImages().size(); i++) {
                CarFragmentAdapter.CONTENT[i] = "";
                CarFragmentAdapter adapter = new CarFragmentAdapter(getChildFragmentManager(), carCompleteDetail.getCarImages());
                mPager.setAdapter(adapter);
            }
        }

        // The indicator is bound to the pager and given its colours, then hidden further down, so
        // the pager shows no page dots.
        indicator.setViewPager(mPager);
        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xFFFFFFFF);


        params.height = (int) (deviceWidth * 0.65F);
        mPager.setLayoutParams(params);
        layoutParams.height = (int) (deviceWidth * 0.65F);
        frameLayout.setLayoutParams(layoutParams);
        // The indicator stays bound to the pager while hidden, so showing it again needs only a
        // visibility change.
        indicator.setVisibility(View.GONE);
        // setData runs only after the pager is set up, and still inside the try in onSuccess.
        setData();
    }
    /**
     * Page indicator cached in onCreateView. setPager binds it to the pager and then hides it.
     */
    private CirclePageIndicator indicator;
    /**
     * Binds the record to the screen. It reveals the scroll area and bottom buttons, styles every
     * heading, label and value, fills the values from carCompleteDetail and then installs the
     * click listeners. Every value getter is dereferenced through toString and trim, so a null
     * field throws and ends the method early. The exception reaches the catch in onSuccess, and
     * the remaining fields, the image and the listeners are left unset.
     */
    private void setData() {

        // The section containers are final locals so the anonymous listeners below can read them.
        final LinearLayout carDetailSectionLayout, carOtherDetailSectionLayout;
        final RelativeLayout agentDetailSectionLayout;
        ((ScrollView) containerView.findViewById(R.id.scroll_car_detail)).setVisibility(View.VISIBLE);
        ((LinearLayout) containerView.findViewById(R.id.bottom_buttons)).setVisibility(View.VISIBLE);

        final TextView carDetailHeadingLabel = (TextView) containerView.findViewById(R.id.car_detail_heading_label_text_view);
        final TextView carFeatureHeadingLabel = (TextView) containerView.findViewById(R.id.car_feature_heading_label_text_view);
        final TextView carAccessoriesHeadingLabel = (TextView) containerView.findViewById(R.id.car_accessories_heading_label_text_view);
        final TextView carDescriptionHeadingLabel = (TextView) containerView.findViewById(R.id.car_description_heading_label_text_view);
        final TextView carOtherDetailHeadingLabel = (TextView) containerView.findViewById(R.id.car_other_detail_heading_label_text_view);
        final TextView agentDetailHeadingLabel = (TextView) containerView.findViewById(R.id.agent_detail_heading_label_text_view);

        //Setting up font type for section headings
        carDetailHeadingLabel.setTypeface(TypefaceUtil.getTypeFace());
        // Each text size comes from ViewUtility.determineTextSize, given the view's typeface and
        // 2.5 percent of the device height, and is applied in raw pixels. For example, a
        // deviceHeight of 1920 passes (int)(1920 × 0.025) = 48. The same pattern repeats for every
        // text view and button below.
        carDetailHeadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDetailHeadingLabel.getTypeface(), (int) (deviceHeight * 0.025F)));
        carFeatureHeadingLabel.setTypeface(TypefaceUtil.getTypeFace());
        carFeatureHeadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carFeatureHeadingLabel.getTypeface(), (int) (deviceHeight * 0.025F)));
        carAccessoriesHeadingLabel.setTypeface(TypefaceUtil.getTypeFace());
        carAccessoriesHeadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAccessoriesHeadingLabel.getTypeface(), (int) (deviceHeight * 0.025F)));
        carDescriptionHeadingLabel.setTypeface(TypefaceUtil.getTypeFace());
        carDescriptionHeadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDescriptionHeadingLabel.getTypeface(), (int) (deviceHeight * 0.025F)));
        carOtherDetailHeadingLabel.setTypeface(TypefaceUtil.getTypeFace());
        carOtherDetailHeadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOtherDetailHeadingLabel.getTypeface(), (int) (deviceHeight * 0.025F)));
        agentDetailHeadingLabel.setTypeface(TypefaceUtil.getTypeFace());
        agentDetailHeadingLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentDetailHeadingLabel.getTypeface(), (int) (deviceHeight * 0.025F)));


        // These three containers are what the first, fifth and sixth headings collapse. The
        // feature, accessories and description headings collapse single text views instead.
        carDetailSectionLayout = (LinearLayout) containerView.findViewById(R.id.car_detail_section_layout);
        carOtherDetailSectionLayout = (LinearLayout) containerView.findViewById(R.id.car_other_detail_section_layout);
        agentDetailSectionLayout = (RelativeLayout) containerView.findViewById(R.id.agent_detail_section_layout);

        // All six headings start with the down arrow, which the toggles below use to mark an
        // expanded section.
        carDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carFeatureHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carAccessoriesHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carDescriptionHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        carOtherDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        agentDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);


        // Heading colours come from the app configuration as colour strings, trimmed and parsed by
        // Color.parseColor. A string it cannot parse throws IllegalArgumentException, and a null
        // value throws on trim. Either one stops setData and brings up the error dialog through
        // onSuccess.
        carDetailHeadingLabel.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carDetailHeadingLabel.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));

        carFeatureHeadingLabel.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carFeatureHeadingLabel.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));

        carAccessoriesHeadingLabel.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carAccessoriesHeadingLabel.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));

        carDescriptionHeadingLabel.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carDescriptionHeadingLabel.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));

        carOtherDetailHeadingLabel.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        carOtherDetailHeadingLabel.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));

        agentDetailHeadingLabel.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor().trim()));
        agentDetailHeadingLabel.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor().trim()));


        //Setting up textview indicating Car Details
        final TextView carBrand = (TextView) containerView.findViewById(R.id.car_brand_label);
        // These are label views only. This code never changes their text, only their typeface and
        // size.
        final TextView carModel = (TextView) containerView.findViewById(R.id.car_model_label);
        final TextView carAge = (TextView) containerView.findViewById(R.id.car_age_label);
        final TextView carYear = (TextView) containerView.findViewById(R.id.car_year_label);
        final TextView carTransmissionType = (TextView) containerView.findViewById(R.id.car_transmission_type_label);
        final TextView engineCapacity = (TextView) containerView.findViewById(R.id.engine_capacity_label);
        final TextView power = (TextView) containerView.findViewById(R.id.power_type_label);
        final TextView registrationDate = (TextView) containerView.findViewById(R.id.registration_date_label);
        final TextView tax = (TextView) containerView.findViewById(R.id.tax_label);
        final TextView roadTax = (TextView) containerView.findViewById(R.id.road_tax_label);
        final TextView otherTax = (TextView) containerView.findViewById(R.id.other_tax_label);
        final TextView askingPrice = (TextView) containerView.findViewById(R.id.asking_price_label);
        final TextView mileage = (TextView) containerView.findViewById(R.id.milege_label);

        //Setting up font type for Car Details
        carBrand.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        // Labels use the bold style of the shared typeface, and the matching value views further
        // down use its regular style.
        carBrand.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carBrand.getTypeface(), (int) (deviceHeight * 0.025F)));
        carModel.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carModel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carModel.getTypeface(), (int) (deviceHeight * 0.025F)));
        carAge.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carAge.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAge.getTypeface(), (int) (deviceHeight * 0.025F)));
        carYear.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carYear.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYear.getTypeface(), (int) (deviceHeight * 0.025F)));
        carTransmissionType.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carTransmissionType.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTransmissionType.getTypeface(), (int) (deviceHeight * 0.025F)));
        engineCapacity.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        engineCapacity.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(engineCapacity.getTypeface(), (int) (deviceHeight * 0.025F)));
        power.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        power.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(power.getTypeface(), (int) (deviceHeight * 0.025F)));
        registrationDate.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        registrationDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(registrationDate.getTypeface(), (int) (deviceHeight * 0.025F)));
        tax.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        tax.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(tax.getTypeface(), (int) (deviceHeight * 0.025F)));
        roadTax.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        roadTax.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(roadTax.getTypeface(), (int) (deviceHeight * 0.025F)));
        otherTax.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        otherTax.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(otherTax.getTypeface(), (int) (deviceHeight * 0.025F)));
        askingPrice.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        askingPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(askingPrice.getTypeface(), (int) (deviceHeight * 0.025F)));
        mileage.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        mileage.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(mileage.getTypeface(), (int) (deviceHeight * 0.025F)));

        //Setting up textview having data for Car Details
        final TextView carBrandValue = (TextView) containerView.findViewById(R.id.car_brand_value_text_view);
        // Value views pair one to one with the labels above. The last three hold the optional
        // free-text sections, which are hidden when their text is empty.
        final TextView carModelValue = (TextView) containerView.findViewById(R.id.car_model_text_view);
        final TextView carAgeValue = (TextView) containerView.findViewById(R.id.car_age_text_view);
        final TextView carYearValue = (TextView) containerView.findViewById(R.id.car_year_text_view);
        final TextView carTransmissionTypeValue = (TextView) containerView.findViewById(R.id.car_transmission_text_view);
        final TextView capacityValue = (TextView) containerView.findViewById(R.id.engine_capacity_text_view);
        final TextView powerValue = (TextView) containerView.findViewById(R.id.power_text_view);
        final TextView registrationDateValue = (TextView) containerView.findViewById(R.id.registration_date_text_view);
        final TextView taxValue = (TextView) containerView.findViewById(R.id.tax_text_view);
        final TextView roadTaxValue = (TextView) containerView.findViewById(R.id.road_tax_text_view);
        final TextView otherTaxValue = (TextView) containerView.findViewById(R.id.other_tax_text_view);
        final TextView askingPriceValue = (TextView) containerView.findViewById(R.id.asking_price_text_view);
        final TextView milegeValue = (TextView) containerView.findViewById(R.id.milege_text_view);
        final TextView carFeatureText = (TextView) containerView.findViewById(R.id.car_feature__text_view);
        final TextView carAccessoriesText = (TextView) containerView.findViewById(R.id.car_accessories_text_view);
        final TextView carDescriptionText = (TextView) containerView.findViewById(R.id.car_description_text_view);

        //Setting up font type for Car Details
        carBrandValue.setTypeface(TypefaceUtil.getTypeFace());
        carBrandValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carBrandValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carModelValue.setTypeface(TypefaceUtil.getTypeFace());
        carModelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carModelValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carAgeValue.setTypeface(TypefaceUtil.getTypeFace());
        carAgeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAgeValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carYearValue.setTypeface(TypefaceUtil.getTypeFace());
        carYearValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carTransmissionTypeValue.setTypeface(TypefaceUtil.getTypeFace());
        carTransmissionTypeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTransmissionTypeValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        capacityValue.setTypeface(TypefaceUtil.getTypeFace());
        capacityValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(capacityValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        powerValue.setTypeface(TypefaceUtil.getTypeFace());
        powerValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(powerValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        registrationDateValue.setTypeface(TypefaceUtil.getTypeFace());
        registrationDateValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(registrationDateValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        taxValue.setTypeface(TypefaceUtil.getTypeFace());
        taxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(taxValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        roadTaxValue.setTypeface(TypefaceUtil.getTypeFace());
        roadTaxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(roadTaxValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        otherTaxValue.setTypeface(TypefaceUtil.getTypeFace());
        otherTaxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(otherTaxValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        askingPriceValue.setTypeface(TypefaceUtil.getTypeFace());
        askingPriceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(askingPriceValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        milegeValue.setTypeface(TypefaceUtil.getTypeFace());
        milegeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(milegeValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carFeatureText.setTypeface(TypefaceUtil.getTypeFace());
        carFeatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carFeatureText.getTypeface(), (int) (deviceHeight * 0.025F)));
        carAccessoriesText.setTypeface(TypefaceUtil.getTypeFace());
        carAccessoriesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carAccessoriesText.getTypeface(), (int) (deviceHeight * 0.025F)));
        carDescriptionText.setTypeface(TypefaceUtil.getTypeFace());
        carDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDescriptionText.getTypeface(), (int) (deviceHeight * 0.025F)));


        //Setting up textview indicating OTHER Car Details
        final TextView carCoe = (TextView) containerView.findViewById(R.id.car_coe_label);
        // Labels of the second section, which carOtherDetailHeadingLabel collapses and expands as
        // a whole.
        final TextView carOmv = (TextView) containerView.findViewById(R.id.car_omv_label);
        final TextView carYearlyDepreciation = (TextView) containerView.findViewById(R.id.car_yearly_deprecation_label);
        final TextView carDownPayment = (TextView) containerView.findViewById(R.id.car_down_payment_label);
        final TextView carMonthlyInstallmentType = (TextView) containerView.findViewById(R.id.car_monthly_installment_type_label);
        final TextView carTransferFee = (TextView) containerView.findViewById(R.id.transfer_fee_label);
        final TextView carOtherFee = (TextView) containerView.findViewById(R.id.other_miscellaneous_label);
        final TextView carTotal = (TextView) containerView.findViewById(R.id.total_label);

        //Setting up font type for OTHER Car Details
        carCoe.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carCoe.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carCoe.getTypeface(), (int) (deviceHeight * 0.025F)));
        carOmv.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carOmv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOmv.getTypeface(), (int) (deviceHeight * 0.025F)));
        carYearlyDepreciation.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carYearlyDepreciation.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearlyDepreciation.getTypeface(), (int) (deviceHeight * 0.025F)));
        carDownPayment.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carDownPayment.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDownPayment.getTypeface(), (int) (deviceHeight * 0.025F)));
        carMonthlyInstallmentType.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carMonthlyInstallmentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carMonthlyInstallmentType.getTypeface(), (int) (deviceHeight * 0.025F)));
        carTransferFee.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carTransferFee.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTransferFee.getTypeface(), (int) (deviceHeight * 0.025F)));
        carOtherFee.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carOtherFee.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOtherFee.getTypeface(), (int) (deviceHeight * 0.025F)));
        carTotal.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        carTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTotal.getTypeface(), (int) (deviceHeight * 0.025F)));

        //Setting up textview having data for OTHER Car Details
        final TextView carCoeValue = (TextView) containerView.findViewById(R.id.car_coe_value_text_view);
        // Value views of the second section, filled further down from the record getters of the
        // same names.
        final TextView carOmvValue = (TextView) containerView.findViewById(R.id.car_omv_text_view);
        final TextView carYearlyDepreciationValue = (TextView) containerView.findViewById(R.id.car_yearly_deprecation_text_view);
        final TextView carDownPaymentValue = (TextView) containerView.findViewById(R.id.car_down_payment_text_view);
        final TextView carMonthlyInstallmentValue = (TextView) containerView.findViewById(R.id.car_monthly_installment_text_view);
        final TextView carTransferFeeValue = (TextView) containerView.findViewById(R.id.transfer_fee_text_view);
        final TextView carOtherFeeValue = (TextView) containerView.findViewById(R.id.other_miscellaneous_text_view);
        final TextView carTotalValue = (TextView) containerView.findViewById(R.id.total_text_view);

        //Setting up font type for OTHER Car Details
        carCoeValue.setTypeface(TypefaceUtil.getTypeFace());
        carCoeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carCoeValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carOmvValue.setTypeface(TypefaceUtil.getTypeFace());
        carOmvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOmvValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carYearlyDepreciationValue.setTypeface(TypefaceUtil.getTypeFace());
        carYearlyDepreciationValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carYearlyDepreciationValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carDownPaymentValue.setTypeface(TypefaceUtil.getTypeFace());
        carDownPaymentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carDownPaymentValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carMonthlyInstallmentValue.setTypeface(TypefaceUtil.getTypeFace());
        carMonthlyInstallmentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carMonthlyInstallmentValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carTransferFeeValue.setTypeface(TypefaceUtil.getTypeFace());
        carTransferFeeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTransferFeeValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carOtherFeeValue.setTypeface(TypefaceUtil.getTypeFace());
        carOtherFeeValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carOtherFeeValue.getTypeface(), (int) (deviceHeight * 0.025F)));
        carTotalValue.setTypeface(TypefaceUtil.getTypeFace());
        carTotalValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(carTotalValue.getTypeface(), (int) (deviceHeight * 0.025F)));


        //Setting up textview indicating AGENT Details
        final TextView agentName = (TextView) containerView.findViewById(R.id.agent_name_text_view);
        // Agent contact views and the two action buttons. Each button gets its two drawable
        // resources from ViewUtility.setButton before its text is styled.
        final TextView agentContactNo = (TextView) containerView.findViewById(R.id.agent_contact_number_text_view);
        final TextView agentEmail = (TextView) containerView.findViewById(R.id.agent_email_text_view);
        final ImageView agentImage = (ImageView) containerView.findViewById(R.id.agent_photo_image_view);
        final Button agentCallNow = (Button) containerView.findViewById(R.id.agent_call_now_button);
        ViewUtility.setButton(agentCallNow, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
        final Button agentContactMe = (Button) containerView.findViewById(R.id.agent_contact_me_button);
        ViewUtility.setButton(agentContactMe, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);

        //Setting up font type AGENT Details
        agentName.setTypeface(TypefaceUtil.getTypeFace());
        agentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentName.getTypeface(), (int) (deviceHeight * 0.025F)));
        agentContactNo.setTypeface(TypefaceUtil.getTypeFace());
        agentContactNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentContactNo.getTypeface(), (int) (deviceHeight * 0.025F)));
        agentEmail.setTypeface(TypefaceUtil.getTypeFace());
        agentEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentEmail.getTypeface(), (int) (deviceHeight * 0.025F)));
        agentCallNow.setTypeface(TypefaceUtil.getTypeFace());
        agentCallNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentCallNow.getTypeface(), (int) (deviceHeight * 0.025F)));
        agentContactMe.setTypeface(TypefaceUtil.getTypeFace());
        agentContactMe.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(agentContactMe.getTypeface(), (int) (deviceHeight * 0.025F)));


        //Setting Car Details Values to screen
        carBrandValue.setText(carCompleteDetail.getCarBrand().toString().trim());
        // Values are trimmed before display. Engine capacity, power and mileage append their unit
        // after a single space, and the unit itself is not trimmed. For example, a capacity of
        // "1598" with the unit "cc" shows "1598 cc".
        carModelValue.setText(carCompleteDetail.getModel().toString().trim());
        carAgeValue.setText(carCompleteDetail.getAge().toString().trim());
        carYearValue.setText(carCompleteDetail.getYear().toString().trim());
        carTransmissionTypeValue.setText(carCompleteDetail.getTransmissionType().toString().trim());
        capacityValue.setText(carCompleteDetail.getEngineCapacity().toString().trim() + " " + carCompleteDetail.getEngineCapacityUnit().toString());
        powerValue.setText(carCompleteDetail.getPower().toString().trim() + " " + carCompleteDetail.getPowerUnit().toString());
        registrationDateValue.setText(carCompleteDetail.getRegistrationDate().toString().trim());
        taxValue.setText(carCompleteDetail.getTax().toString().trim());
        roadTaxValue.setText(carCompleteDetail.getRoadTax().toString().trim());
        otherTaxValue.setText(carCompleteDetail.getOtherTax().toString().trim());
        askingPriceValue.setText(carCompleteDetail.getAskingPrice().toString().trim());
        milegeValue.setText(carCompleteDetail.getMileage().toString().trim() + " " + carCompleteDetail.getMileageUnit().toString());

        // A feature text that is null or empty hides both the text and its heading, so the whole
        // section disappears and its toggle cannot be tapped. Otherwise the heading and text are
        // shown and the text's HTML markup is rendered through Html.fromHtml. Both branches set
        // visibility explicitly, so the result does not depend on the layout's default.
        if (carCompleteDetail.getFeatures() == null || TextUtils.isEmpty(carCompleteDetail.getFeatures())) {
            carFeatureText.setVisibility(View.GONE);
            carFeatureHeadingLabel.setVisibility(View.GONE);
        } else {
            carFeatureHeadingLabel.setVisibility(View.VISIBLE);
            carFeatureText.setVisibility(View.VISIBLE);
            carFeatureText.setText(Html.fromHtml(carCompleteDetail.getFeatures().toString().trim()));
        }
        // Accessories follow the same rule as features: hidden together with the heading when
        // empty, rendered from HTML otherwise.
        if (carCompleteDetail.getAccessories() == null || TextUtils.isEmpty(carCompleteDetail.getAccessories())) {
            carAccessoriesText.setVisibility(View.GONE);
            carAccessoriesHeadingLabel.setVisibility(View.GONE);

        } else {
            carAccessoriesHeadingLabel.setVisibility(View.VISIBLE);
            carAccessoriesText.setVisibility(View.VISIBLE);
            carAccessoriesText.setText(Html.fromHtml(carCompleteDetail.getAccessories().toString().trim()));
        }
        // The description follows the same show-or-hide rule and the same HTML rendering.
        if (carCompleteDetail.getDescription() == null || TextUtils.isEmpty(carCompleteDetail.getDescription())) {
            carDescriptionText.setVisibility(View.GONE);
            carDescriptionHeadingLabel.setVisibility(View.GONE);
        } else {
            carDescriptionHeadingLabel.setVisibility(View.VISIBLE);
            carDescriptionText.setVisibility(View.VISIBLE);
            carDescriptionText.setText(Html.fromHtml(carCompleteDetail.getDescription().toString().trim()));
        }

        //Setting Other Car Details Values to screen
        carCoeValue.setText(carCompleteDetail.getCoe().toString().trim());
        // Second-section values are shown as plain trimmed text, with no unit appended.
        carOmvValue.setText(carCompleteDetail.getOmv().toString().trim());
        carYearlyDepreciationValue.setText(carCompleteDetail.getYearlyDepreciation().toString().trim());
        carDownPaymentValue.setText(carCompleteDetail.getDownPayment().toString().trim());

        carMonthlyInstallmentValue.setText(carCompleteDetail.getMonthlyInstallment().toString().trim());
        carTransferFeeValue.setText(carCompleteDetail.getTransferFee().toString().trim());
        carOtherFeeValue.setText(carCompleteDetail.getOtherFee().toString().trim());
        carTotalValue.setText(carCompleteDetail.getTotal().toString().trim());


        //Setting AGENT Details Values to screen
        agentName.setText(carCompleteDetail.getAgentName().toString().trim());
        // This is the same value the call button checks and the confirmation dialog dials.
        agentContactNo.setText(carCompleteDetail.getAgentContactNumber().toString().trim());
        agentEmail.setText(carCompleteDetail.getAgentEmail().toString().trim());

        // The agent photo is a square whose side is 12 percent of the device height. For example,
        // (int)(1920 × 0.12) = 230 px. Casting its params to RelativeLayout.LayoutParams requires
        // the image to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) agentImage.getLayoutParams();
        params.height = (int) (deviceHeight * 0.12F);
        params.width = (int) (deviceHeight * 0.12F);
        agentImage.setLayoutParams(params);

        // Glide caches both the downloaded data and the decoded image on disk, and shows the
        // default image until the photo loads. Passing this fragment to Glide.with ties the
        // request to the fragment's lifecycle. A null photo value throws on toString before Glide
        // is reached.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        Glide.with(this)
                .load(carCompleteDetail.getAgentPhoto().toString().trim())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image).into(agentImage);

        // Heading toggles: a tap flips the section between GONE and VISIBLE. The down arrow marks
        // an expanded section and the up arrow a collapsed one. The test checks only for GONE, so
        // a section that is VISIBLE or INVISIBLE collapses on the tap.
        carDetailHeadingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carDetailSectionLayout.getVisibility() == View.GONE) {
                    carDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carDetailSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    carDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                    carDetailSectionLayout.setVisibility(View.GONE);
                }
            }
        });
        // For the three free-text sections the toggle hides only the text view. The heading stays
        // visible so it can be tapped again.
        carFeatureHeadingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carFeatureText.getVisibility() == View.GONE) {
                    carFeatureHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carFeatureText.setVisibility(View.VISIBLE);
                } else {
                    carFeatureText.setVisibility(View.GONE);
                    carFeatureHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }

            }
        });
        carAccessoriesHeadingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carAccessoriesText.getVisibility() == View.GONE) {
                    carAccessoriesHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carAccessoriesText.setVisibility(View.VISIBLE);
                } else {
                    carAccessoriesText.setVisibility(View.GONE);
                    carAccessoriesHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });
        carDescriptionHeadingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carDescriptionText.getVisibility() == View.GONE) {
                    carDescriptionHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carDescriptionText.setVisibility(View.VISIBLE);
                } else {
                    carDescriptionText.setVisibility(View.GONE);
                    carDescriptionHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });
        // Collapses or expands the whole second-section container rather than single views.
        carOtherDetailHeadingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carOtherDetailSectionLayout.getVisibility() == View.GONE) {
                    carOtherDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    carOtherDetailSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    carOtherDetailSectionLayout.setVisibility(View.GONE);
                    carOtherDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });
        // Acts on agentDetailSectionLayout, using the same arrow convention as the other headings.
        agentDetailHeadingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agentDetailSectionLayout.getVisibility() == View.GONE) {
                    agentDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                    agentDetailSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    agentDetailSectionLayout.setVisibility(View.GONE);
                    agentDetailHeadingLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        // Call flow: a device whose TelephonyManager reports PHONE_TYPE_NONE gets the
        // not-supported notice. Otherwise, a non-empty agent number opens the confirmation dialog,
        // and a missing one shows a long toast. The number is read from carCompleteDetail at tap
        // time, not when setData ran.
        agentCallNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // PHONE_TYPE_NONE is how TelephonyManager reports a device without a phone radio.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    showDialog(not_available_dialog);
                } else {
                    // TextUtils.isEmpty is true for null as well as for an empty string, so both
                    // cases end in the toast.
                    if (!TextUtils.isEmpty(carCompleteDetail.getAgentContactNumber()))
                        showDialog(call_confirm_dialog);
                    else
                        Toast.makeText(getActivity(), getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();
                }
            }
        });

        agentContactMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AppointmentActivity with no extras. slide_left is given as both the enter
                // and the exit animation.
                Intent i = new Intent(getActivity(), AppointmentActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
            }

        });

    }


    /**
     * Builds and shows one of the two dialogs, using a new builder on each call. Any other id
     * falls to default and shows nothing. The builder uses getActivity, so the fragment must be
     * attached when this runs.
     */
    private void showDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        switch (id) {
            case not_available_dialog:
                // The notice has a single OK button, which only dismisses it.
                builder.setTitle(getString(R.string.callingNotSupported));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                // show builds and displays the dialog in one step, and no reference to it is kept.
                builder.show();
                break;
            case call_confirm_dialog:
                // The agent's number becomes the dialog title, so the user sees exactly what will
                // be dialled.
                builder.setTitle(carCompleteDetail.getAgentContactNumber());
                builder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user, so no call permission is needed. The
                        // number is appended to "tel:" as it stands.
                        Intent intent = new Intent(android.content.Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + carCompleteDetail.getAgentContactNumber()));
                        startActivity(intent);
                    }

                });
                // Cancel only dismisses the dialog, and no intent is sent.
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

            // Ids other than the two constants are ignored.
            default:
                break;
        }
    }

    /**
     * Returns null, so this fragment supplies no title through this override.
     */
    @Override
    public String getTitle() {
        return null;
    }
}
