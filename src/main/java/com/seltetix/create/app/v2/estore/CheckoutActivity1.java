/*
 * Collects shipping and billing addresses for an e-store checkout, validates them, and hands them
 * to the payment screen together with a shipping charge. onCreate builds the views, requests the
 * weight-shipping tables and prefills the fields, either from a server lookup when an app user id
 * is stored or from the address model held in globalSingleton. The weight-shipping response
 * decides whether each country is picked from a spinner or typed in. When SHIPPING_TYPE is 3, each
 * pick starts CalculateWeight, which finds a charge for the cart's total weight and writes it to
 * weightPrice. Pressing next runs valid_data, copies field text into the two information models
 * and calls setDataGlobally, which saves the addresses and starts CheckoutActivityPayment; when
 * SHIPPING_TYPE is 4 the shipping section is hidden and billing data fills both sides.
 */
package com.seltetix.create.app.v2.estore;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.MaterialSpinner;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.estore.adapter.EstoreCountryAdapter;
import com.seltetix.create.app.v2.estore.model.PaymentDeliveryInformationModel;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.DefaultShipping;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.RateShipping;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.SelectedCountry;
import com.seltetix.create.app.v2.estore.model.WeightShippingModel.WeightList;
import com.seltetix.create.app.v2.restaurant.model.EstoreAutoFillAddModel;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Checkout address screen. It is also the ApiInterface.OnComplete for the weight-shipping request,
 * so onSuccess and onError below serve that call only, while the autofill lookup uses its own
 * callback.
 */
@SuppressLint("NewApi")
public class CheckoutActivity1 extends ModuleBaseActivity implements ApiInterface.OnComplete {
	/**
	 * Country pickers, shown only when the weight-shipping response lists selected countries;
	 * otherwise the matching s_edt_country or b_edt_country text field takes their place.
	 */
	MaterialSpinner s_country_spinner, b_country_spinner;
	private Group shippingInformationGroup;
	private Group billingInformationLayout;
	private TextView txt_shipping_information, chk_textView;

	/**
	 * The s_ prefix marks shipping inputs and b_ marks billing inputs; they are bound in
	 * clickListners, not in initView.
	 */
	EditText s_edt_name, s_edt_email, s_edt_phone, s_edt_address, s_edt_city, s_edt_zip, b_edt_name, b_edt_email, b_edt_phone,
			b_edt_address, b_edt_city, b_edt_zip, s_edt_country, b_edt_country, edt_remark;
	/**
	 * Countries from the weight-shipping response. This is null until onSuccess runs, so every
	 * visibility check made before then falls back to the free-text country fields.
	 */
	ArrayList<SelectedCountry> selectedCountryList;
	String deliveryType = "", address;
	/**
	 * Read from the starting intent and forwarded unchanged to the payment screen, like
	 * deliveryType.
	 */
	private boolean isExpress = false;
	CheckBox ship_bill_chk_box;
	/**
	 * Country value picked in the shipping spinner; empty means nothing is picked, which
	 * valid_data rejects while the spinner is visible. CalculateWeight stores the country code
	 * here, while the listener used outside the weight mode stores the country name.
	 */
	private String shippingcountryCode = "";
	/**
	 * Billing counterpart of shippingcountryCode. The billing listeners that set it store the
	 * country name, and they clear it on a negative position.
	 */
	private String billingCountryCode = "";
	private String appUserId;
	String Isdelivery;
	/**
	 * Filled from the fields when next is pressed and passed on as extras. The click handler can
	 * make both fields point to one object, and they stay that way for the rest of the activity's
	 * life.
	 */
	PaymentDeliveryInformationModel shippingInformation = new PaymentDeliveryInformationModel(), billingInformation = new PaymentDeliveryInformationModel();
	/**
	 * Weight-based shipping charge, written by CalculateWeight on its background thread and sent
	 * to the payment screen; it stays 0.00 when no country pick has started a calculation.
	 */
	private double weightPrice = 0.00;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Inflates activity_checkout2 through the base class; every findViewById below depends on
		// this running first.
		setActionBar(false, R.layout.activity_checkout2, getString(R.string.check_out));
		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		isExpress = intent.getBooleanExtra("isExpress", false);
		Isdelivery="yes";
		deliveryType = intent.getStringExtra("deliveryType");
		// initView must run before clickListners, which puts a listener on the ship_bill_chk_box
		// found in initView. Both must run before the prefill below, which writes into the edit
		// texts.
		initView();
		clickListners();

		// Denying the phone-state permission closes the screen; granting it only sets up ads and
		// the soft-input mode.
		checkPhoneStatePermissions(new PermissionChecker()
		{
			@Override
			public void accept()
			{
				doFunctioningWhenPermissionGranted();
			}

			@Override
			public void deny()
			{
				finish();
			}
		});
		// The response arrives in onSuccess, which reconfigures the country views, so the
		// visibility that clickListners sets is only provisional.
		getWeightShipping();

		// A stored app user id selects a server lookup of saved addresses. Without one, the fields
		// are refilled from the model that setDataGlobally last stored in globalSingleton.
		appUserId = sp.getStringValue("app_user_id");
		if (!TextUtils.isEmpty(appUserId))
		{
			getEstoreAutoFillAddressData();
		} else
		{
			setDataOnViews(globalSingleton.getEstoreAutoFillAddModel());
		}

	}

	/**
	 * Finds the spinners, the checkbox and the headings and applies the shared app typeface; the
	 * edit texts are found in clickListners instead.
	 */
	private void initView()
	{
		s_country_spinner = (MaterialSpinner) findViewById(R.id.s_country_spinner);
		b_country_spinner = (MaterialSpinner) findViewById(R.id.b_country_spinner);
		ship_bill_chk_box = (CheckBox) findViewById(R.id.ship_bill_chk_box);
		txt_shipping_information = (TextView) findViewById(R.id.txt_shipping_information);
		txt_shipping_information.setTypeface(TypefaceUtil.getTypeFace());

		((TextView) findViewById(R.id.txt_billing_information)).setTypeface(TypefaceUtil.getTypeFace());
		((TextView) findViewById(R.id.txt_remark)).setTypeface(TypefaceUtil.getTypeFace());
		((TextView) findViewById(R.id.txt_information)).setTypeface(TypefaceUtil.getTypeFace());
		((TextView) findViewById(R.id.txt_payment)).setTypeface(TypefaceUtil.getTypeFace());
		((TextView) findViewById(R.id.txt_confirmation)).setTypeface(TypefaceUtil.getTypeFace());
		((TextView) findViewById(R.id.txt_message)).setTypeface(TypefaceUtil.getTypeFace());
		chk_textView = (TextView) findViewById(R.id.chk_textView);
		chk_textView.setTypeface(TypefaceUtil.getTypeFace());

	}

	/**
	 * Styles the next button from the app config colors, binds every edit text and both groups,
	 * wires the same-as-shipping checkbox, and installs the next-button handler that validates and
	 * submits.
	 */
	private void clickListners()
	{
		Button next = (Button) findViewById(R.id.bt_next);
		next.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
		next.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
		// Text size is derived from 3% of the device height; for example, a 1920-pixel screen
		// gives 57.6, truncated to 57 pixels, as the height passed to determineTextSize.
		next.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(next.getTypeface(), (int) (deviceHeight * 0.03f)));
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
		border.setCornerRadius(3);
		border.setStroke(1, Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
		next.setBackground(border);
		s_edt_name = (EditText) findViewById(R.id.s_edt_name);
		s_edt_name.setTypeface(TypefaceUtil.getTypeFace());
		s_edt_email = (EditText) findViewById(R.id.s_edt_email);
		s_edt_email.setTypeface(TypefaceUtil.getTypeFace());
		s_edt_phone = (EditText) findViewById(R.id.s_edt_phone);
		s_edt_phone.setTypeface(TypefaceUtil.getTypeFace());
		s_edt_address = (EditText) findViewById(R.id.s_edt_address);
		s_edt_address.setTypeface(TypefaceUtil.getTypeFace());
		s_edt_city = (EditText) findViewById(R.id.s_edt_city);
		s_edt_city.setTypeface(TypefaceUtil.getTypeFace());
		s_edt_zip = (EditText) findViewById(R.id.s_edt_zip);
		s_edt_zip.setTypeface(TypefaceUtil.getTypeFace());
		s_edt_country = (EditText) findViewById(R.id.s_edt_country);
		s_edt_country.setTypeface(TypefaceUtil.getTypeFace());
		b_edt_country = (EditText) findViewById(R.id.b_edt_country);
		b_edt_country.setTypeface(TypefaceUtil.getTypeFace());
		b_edt_name = (EditText) findViewById(R.id.b_edt_name);
		b_edt_name.setTypeface(TypefaceUtil.getTypeFace());
		b_edt_email = (EditText) findViewById(R.id.b_edt_email);
		b_edt_email.setTypeface(TypefaceUtil.getTypeFace());
		b_edt_phone = (EditText) findViewById(R.id.b_edt_phone);
		b_edt_phone.setTypeface(TypefaceUtil.getTypeFace());
		b_edt_address = (EditText) findViewById(R.id.b_edt_address);
		b_edt_address.setTypeface(TypefaceUtil.getTypeFace());
		b_edt_city = (EditText) findViewById(R.id.b_edt_city);
		b_edt_city.setTypeface(TypefaceUtil.getTypeFace());
		b_edt_zip = (EditText) findViewById(R.id.b_edt_zip);
		b_edt_zip.setTypeface(TypefaceUtil.getTypeFace());

		edt_remark = (EditText) findViewById(R.id.edt_remark);
		edt_remark.setTypeface(TypefaceUtil.getTypeFace());
		
		billingInformationLayout = (Group) findViewById(R.id.billing_group);
		shippingInformationGroup = (Group) findViewById(R.id.shipping_group);

		// Checking the box hides all billing inputs. Unchecking shows them, with a spinner or a
		// text field for country depending on whether selectedCountryList has entries.
		ship_bill_chk_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					billingInformationLayout.setVisibility(View.GONE);
					b_country_spinner.setVisibility(View.GONE);
					b_edt_country.setVisibility(View.GONE);
				} else
				{
					billingInformationLayout.setVisibility(View.VISIBLE);
					if (selectedCountryList != null && selectedCountryList.size() > 0)
					{
						b_country_spinner.setVisibility(View.VISIBLE);
						b_edt_country.setVisibility(View.GONE);
					} else
					{
						b_country_spinner.setVisibility(View.GONE);
						b_edt_country.setVisibility(View.VISIBLE);
					}
				}

			}
		});

		// Applies the same rule once for the checkbox's starting state. selectedCountryList is
		// still null here, so an unchecked box shows b_edt_country until onSuccess swaps in the
		// spinner.
		if (ship_bill_chk_box.isChecked())
		{
			billingInformationLayout.setVisibility(View.GONE);
			b_country_spinner.setVisibility(View.GONE);
			b_edt_country.setVisibility(View.GONE);
		} else
		{
			billingInformationLayout.setVisibility(View.VISIBLE);

			if (selectedCountryList != null && selectedCountryList.size() > 0)
			{
				b_country_spinner.setVisibility(View.VISIBLE);
				b_edt_country.setVisibility(View.GONE);

			} else
			{
				b_country_spinner.setVisibility(View.GONE);
				b_edt_country.setVisibility(View.VISIBLE);
			}
		}
		next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Nothing is copied unless every required field passes; valid_data marks the
				// failing fields itself.
				if (valid_data(s_edt_name, s_edt_email, s_edt_phone, s_edt_address, s_edt_city, s_edt_zip, b_edt_name, b_edt_email, b_edt_phone, b_edt_address, b_edt_city, b_edt_zip))
				{

					// In the billing-only mode the billing fields are the only source, and
					// shippingInformation is pointed at the same object rather than given a copy.
					if (EstoreCategoryListActivity.SHIPPING_TYPE == 4)
					{
						billingInformation.setName(b_edt_name.getText().toString().trim());
						billingInformation.setEmail(b_edt_email.getText().toString().trim());
						billingInformation.setAdress(b_edt_address.getText().toString().trim());
						billingInformation.setPhone(b_edt_phone.getText().toString().trim());
						billingInformation.setCity(b_edt_city.getText().toString().trim());
						// The country comes from the spinner-derived field when the spinner is
						// visible and from the typed text otherwise; this visibility test alone
						// decides the source.
						if (b_country_spinner.getVisibility() == View.VISIBLE)
						{
							billingInformation.setCountryCode(billingCountryCode);
						} else
						{
							billingInformation.setCountryCode(b_edt_country.getText().toString());
						}
						billingInformation.setZipcode(b_edt_zip.getText().toString().trim());
						shippingInformation = billingInformation;
					} else
					{
						shippingInformation.setName(s_edt_name.getText().toString().trim());
						shippingInformation.setEmail(s_edt_email.getText().toString().trim());
						shippingInformation.setAdress(s_edt_address.getText().toString().trim());
						shippingInformation.setPhone(s_edt_phone.getText().toString().trim());
						shippingInformation.setCity(s_edt_city.getText().toString().trim());

						if (s_country_spinner.getVisibility() == View.VISIBLE)
						{
							shippingInformation.setCountryCode(shippingcountryCode);
						} else
						{
							shippingInformation.setCountryCode(s_edt_country.getText().toString());
						}
						shippingInformation.setZipcode(s_edt_zip.getText().toString().trim());

						// With the box checked, the billing fields are hidden and not validated,
						// so the shipping object is reused as billing.
						if (!ship_bill_chk_box.isChecked())
						{
							billingInformation.setName(b_edt_name.getText().toString().trim());
							billingInformation.setEmail(b_edt_email.getText().toString().trim());
							billingInformation.setAdress(b_edt_address.getText().toString().trim());
							billingInformation.setCity(b_edt_city.getText().toString().trim());
							billingInformation.setPhone(b_edt_phone.getText().toString().trim());
							if (b_country_spinner.getVisibility() == View.VISIBLE)
							{
								billingInformation.setCountryCode(billingCountryCode);
							} else
							{
								billingInformation.setCountryCode(b_edt_country.getText().toString());
							}
							billingInformation.setZipcode(b_edt_zip.getText().toString().trim());
						} else
						{
							billingInformation = shippingInformation;
						}
					}

					// Passes the two models on; setDataGlobally rereads the fields itself to build
					// the stored autofill copy.
					setDataGlobally(shippingInformation, billingInformation);
				}
			}
		});
	}

	/**
	 * Builds an EstoreAutoFillAddModel from the current field text, following the same mode logic
	 * as the click handler but without trimming. It stores the model in globalSingleton for later
	 * prefill, then starts CheckoutActivityPayment with the addresses, flags, remark and
	 * weightPrice as extras.
	 */
	private void setDataGlobally(PaymentDeliveryInformationModel shippingInformation, PaymentDeliveryInformationModel billingInformation)
	{
		EstoreAutoFillAddModel autoFillAddModel = new EstoreAutoFillAddModel();
		EstoreAutoFillAddModel.Info info = autoFillAddModel.getInfoInstance();
		EstoreAutoFillAddModel.ShippingDetail shippingDetail = autoFillAddModel.getShippingInstance();
		EstoreAutoFillAddModel.BillingDetail billingDetail = autoFillAddModel.getBillingInstance();

		// The billing-only mode copies each billing value into the shipping detail, so both sides
		// of the stored model match.
		if (EstoreCategoryListActivity.SHIPPING_TYPE == 4)
		{
			billingDetail.setUsername(b_edt_name.getText().toString());
			billingDetail.setEmail(b_edt_email.getText().toString());
			billingDetail.setContactNumber(b_edt_phone.getText().toString());
			billingDetail.setAddress(b_edt_address.getText().toString());
			if (b_country_spinner.getVisibility() == View.VISIBLE)
			{
				billingDetail.setCountryCode(billingCountryCode);
			} else
			{
				billingDetail.setCountryCode(b_edt_country.getText().toString());
			}
			billingDetail.setCity(b_edt_city.getText().toString());
			billingDetail.setZipCode(b_edt_zip.getText().toString());

			shippingDetail.setUsername(billingDetail.getUsername());
			shippingDetail.setEmail(billingDetail.getEmail());
			shippingDetail.setContactNumber(billingDetail.getContactNumber());
			shippingDetail.setAddress(billingDetail.getAddress());
			shippingDetail.setCountryCode(billingDetail.getCountryCode());
			shippingDetail.setCity(billingDetail.getCity());
			shippingDetail.setZipCode(billingDetail.getZipCode());
		} else
		{
			shippingDetail.setUsername(s_edt_name.getText().toString());
			shippingDetail.setEmail(s_edt_email.getText().toString());
			shippingDetail.setContactNumber(s_edt_phone.getText().toString());
			shippingDetail.setAddress(s_edt_address.getText().toString());
			if (s_country_spinner.getVisibility() == View.VISIBLE)
			{
				shippingDetail.setCountryCode(shippingcountryCode);
			} else
			{
				shippingDetail.setCountryCode(s_edt_country.getText().toString());
			}
			shippingDetail.setCity(s_edt_city.getText().toString());
			shippingDetail.setZipCode(s_edt_zip.getText().toString());

			// An unchecked box means separate billing input. A checked box copies the shipping
			// detail field by field, unlike the click handler, which shares one object.
			if (!ship_bill_chk_box.isChecked())
			{
				billingDetail.setUsername(b_edt_name.getText().toString());
				billingDetail.setEmail(b_edt_email.getText().toString());
				billingDetail.setContactNumber(b_edt_phone.getText().toString());
				billingDetail.setAddress(b_edt_address.getText().toString());
				if (b_country_spinner.getVisibility() == View.VISIBLE)
				{
					billingDetail.setCountryCode(billingCountryCode);
				} else
				{
					billingDetail.setCountryCode(b_edt_country.getText().toString());
				}
				billingDetail.setCity(b_edt_city.getText().toString());
				billingDetail.setZipCode(b_edt_zip.getText().toString());
			} else
			{
				billingDetail.setUsername(shippingDetail.getUsername());
				billingDetail.setEmail(shippingDetail.getEmail());
				billingDetail.setContactNumber(shippingDetail.getContactNumber());
				billingDetail.setAddress(shippingDetail.getAddress());
				billingDetail.setCountryCode(shippingDetail.getCountryCode());
				billingDetail.setCity(shippingDetail.getCity());
				billingDetail.setZipCode(shippingDetail.getZipCode());
			}
		}

		info.setShippingDetail(shippingDetail);
		info.setBillingDetail(billingDetail);
		autoFillAddModel.setInfo(info);

		// Saved before leaving so that, when there is no app user id, onCreate can refill the
		// fields from this model on the next visit.
		globalSingleton.setEstoreAutoFillAddModel(autoFillAddModel);

		Intent i = new Intent(getApplicationContext(), CheckoutActivityPayment.class);
		// The address extra is taken from CreateAppApplication.delivery_address, not from the
		// address string this activity received.
		i.putExtra("address", CreateAppApplication.delivery_address);
		i.putExtra("deliveryType", deliveryType);
		i.putExtra("isExpress", isExpress);
		// weightPrice is read as it stands at click time: the value CalculateWeight wrote most
		// recently, or 0.00 if no calculation ran.
		i.putExtra("weightPrice", weightPrice);
		i.putExtra("shippingInformation", shippingInformation);
		i.putExtra("billingInformation", billingInformation);
		i.putExtra("remarkMsg", edt_remark.getText().toString().trim());
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Checks the required fields for the current mode and returns true only when all of them pass.
	 * Each check runs even after an earlier failure, so every bad field gets its error. Because
	 * each failure calls requestFocus, the last failing field in check order keeps focus; for
	 * example, an empty email and an empty zip leave focus on zip. The email must first be present
	 * and then well formed.
	 */
	private boolean valid_data(
			EditText s_edt_name,
			EditText s_edt_email,
			EditText s_edt_phone,
			EditText s_edt_address,
			EditText s_edt_city,
			EditText s_edt_zip,
			EditText b_edt_name,
			EditText b_edt_email,
			EditText b_edt_phone,
			EditText b_edt_address,
			EditText b_edt_city,
			EditText b_edt_zip)
	{

		boolean isValid = true;

		if (EstoreCategoryListActivity.SHIPPING_TYPE == 4)
		{
			if (!Common.isValidData(b_edt_email.getText().toString().trim()))
			{
				b_edt_email.setError(getString(R.string.emailRequired));
				b_edt_email.requestFocus();
				isValid = false;
			} else if (!Common.isValidEmailAddress(b_edt_email.getText().toString().trim()))
			{
				b_edt_email.setError(getString(R.string.valid_email_required));
				b_edt_email.requestFocus();
				isValid = false;
			}

			if (!Common.isValidData(b_edt_name.getText().toString().trim()))
			{
				b_edt_name.setError(getString(R.string.nameRequired));
				b_edt_name.requestFocus();
				isValid = false;
			}

			if (!Common.isValidData(b_edt_address.getText().toString().trim()))
			{
				b_edt_address.setError(getString(R.string.addressRequired));
				b_edt_address.requestFocus();
				isValid = false;
			}

			// The country is checked through the code field when the spinner is visible and
			// through the typed text otherwise, matching how the click handler picks its source.
			if (b_country_spinner.getVisibility() == View.VISIBLE)
			{
				if (TextUtils.isEmpty(billingCountryCode))
				{
					b_country_spinner.setError(getString(R.string.countryRequired));
					b_country_spinner.requestFocus();
					isValid = false;
				}
			} else
			{
				if (!Common.isValidData(b_edt_country.getText().toString().trim()))
				{
					b_edt_country.setError(getString(R.string.countryRequired));
					b_edt_country.requestFocus();
					isValid = false;
				}
			}

			if (!Common.isValidData(b_edt_city.getText().toString().trim()))
			{
				b_edt_city.setError(getString(R.string.cityRequired));
				b_edt_city.requestFocus();
				isValid = false;
			}

			// Every path that passes the final zip check returns the accumulated flag, which can
			// still be false from an earlier field.
			if (!Common.isValidData(b_edt_zip.getText().toString().trim()))
			{
				b_edt_zip.setError(getString(R.string.zipRequired));
				b_edt_zip.requestFocus();
				isValid = false;
			} else
			{
				return isValid;
			}
		} else
		{
			if (!Common.isValidData(s_edt_email.getText().toString().trim()))
			{
				s_edt_email.setError(getString(R.string.emailRequired));
				s_edt_email.requestFocus();
				isValid = false;
			} else if (!Common.isValidEmailAddress(s_edt_email.getText().toString().trim()))
			{
				s_edt_email.setError(getString(R.string.valid_email_required));
				s_edt_email.requestFocus();
				isValid = false;
			}

			if (!Common.isValidData(s_edt_name.getText().toString().trim()))
			{
				s_edt_name.setError(getString(R.string.nameRequired));
				s_edt_name.requestFocus();
				isValid = false;
			}

			if (!Common.isValidData(s_edt_address.getText().toString().trim()))
			{
				s_edt_address.setError(getString(R.string.addressRequired));
				s_edt_address.requestFocus();
				isValid = false;
			}

			if (!Common.isValidData(s_edt_city.getText().toString().trim()))
			{
				s_edt_city.setError(getString(R.string.cityRequired));
				s_edt_city.requestFocus();
				isValid = false;
			}

			if (!Common.isValidData(s_edt_zip.getText().toString().trim()))
			{
				s_edt_zip.setError(getString(R.string.zipRequired));
				s_edt_zip.requestFocus();
				isValid = false;
			}

			if (s_country_spinner.getVisibility() == View.VISIBLE)
			{
				if (TextUtils.isEmpty(shippingcountryCode))
				{
					s_country_spinner.setError(getString(R.string.countryRequired));
					s_country_spinner.requestFocus();
					isValid = false;
				}
			} else
			{
				if (!Common.isValidData(s_edt_country.getText().toString().trim()))
				{
					s_edt_country.setError(getString(R.string.countryRequired));
					s_edt_country.requestFocus();
					isValid = false;
				}
			}

			// Billing fields are checked only while they are shown, which is when the box is
			// unchecked.
			if (!ship_bill_chk_box.isChecked())
			{
				if (!Common.isValidData(b_edt_email.getText().toString().trim()))
				{
					b_edt_email.setError(getString(R.string.emailRequired));
					b_edt_email.requestFocus();
					isValid = false;
				} else if (!Common.isValidEmailAddress(b_edt_email.getText().toString().trim()))
				{
					b_edt_email.setError(getString(R.string.valid_email_required));
					b_edt_email.requestFocus();
					isValid = false;
				}

				if (!Common.isValidData(b_edt_name.getText().toString().trim()))
				{
					b_edt_name.setError(getString(R.string.nameRequired));
					b_edt_name.requestFocus();
					isValid = false;
				}

				if (!Common.isValidData(b_edt_address.getText().toString().trim()))
				{
					b_edt_address.setError(getString(R.string.addressRequired));
					b_edt_address.requestFocus();
					isValid = false;
				}

				if (b_country_spinner.getVisibility() == View.VISIBLE)
				{
					if (TextUtils.isEmpty(billingCountryCode))
					{
						b_country_spinner.setError(getString(R.string.countryRequired));
						b_country_spinner.requestFocus();
						isValid = false;
					}
				} else
				{
					if (!Common.isValidData(b_edt_country.getText().toString().trim()))
					{
						b_edt_country.setError(getString(R.string.countryRequired));
						b_edt_country.requestFocus();
						isValid = false;
					}
				}

				if (!Common.isValidData(b_edt_city.getText().toString().trim()))
				{
					b_edt_city.setError(getString(R.string.cityRequired));
					b_edt_city.requestFocus();
					isValid = false;
				}

				if (!Common.isValidData(b_edt_zip.getText().toString().trim()))
				{
					b_edt_zip.setError(getString(R.string.zipRequired));
					b_edt_zip.requestFocus();
					isValid = false;
				} else
				{
					return isValid;
				}
			} else
			{
				return isValid;
			}
		}
		// Reached only after the last zip check has failed, when isValid is already false.
		return false;
	}

	/**
	 * Runs only when the permission is granted. The ad-service values "1" and "3" choose which
	 * banner helper runs, the StartApp banner helper is called in every case, and the window is
	 * set to pan rather than resize for the keyboard.
	 */
	private void doFunctioningWhenPermissionGranted()
	{
		// show ads
		if (globalSingleton.getAdService().equals("1"))
		{
			Utility.showAdmobBannerAdInActivity(globalSingleton, findViewById(R.id.adMobView), this);
		} else if (globalSingleton.getAdService().equals("3"))
		{
			Utility.showInMobiBannerAdInActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
		}
		// show ads
		Banner startAppBanner = (Banner) findViewById(R.id.startAppBanner);
		Utility.showHideStartAdBannerInActivity(globalSingleton, startAppBanner);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Requests the store's weight-shipping tables for this app id, with this activity as the
	 * callback, so the answer lands in onSuccess or onError.
	 */
	private void getWeightShipping()
	{
		ApiClient.ModuleManagement.getEstoreWeightShipping(this, genericProgressDialog, ApiParameters.getAppId(this), this);
	}

	/**
	 * Handles the weight-shipping response and builds spinner adapters over its country list. In
	 * the billing-only mode only the billing spinner is used. Otherwise the shipping spinner is
	 * shown, and the billing spinner is prepared but kept hidden. The rate and default tables are
	 * held as finals for the listeners, which start CalculateWeight on each pick when
	 * SHIPPING_TYPE is 3. A response that is not a WeightShippingModel shows the error dialog.
	 */
	@Override
	public void onSuccess(Object object)
	{
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		if (object != null && object instanceof WeightShippingModel)
		{

			WeightShippingModel weightModel = (WeightShippingModel) object;
			WeightShippingModel.Info info = weightModel.getInfo();
			// Kept in the field so that the checkbox listener, hideShipmentViews and the restore
			// check can later tell whether spinners are in use.
			selectedCountryList = info.getSelectedCountries();

			final ArrayList<RateShipping> rateShippingList = info.getRateShipping();
			final ArrayList<DefaultShipping> defaultShippingList = info.getDefaultShipping();

			if (EstoreCategoryListActivity.SHIPPING_TYPE == 4)
			{
				// Hides the shipping section and the checkbox first, so the country views set next
				// are the only billing ones showing.
				hideShipmentViews();
				if (selectedCountryList != null && selectedCountryList.size() > 0)
				{
					b_country_spinner.setVisibility(View.VISIBLE);
					b_edt_country.setVisibility(View.GONE);
					b_country_spinner.setAdapter(new EstoreCountryAdapter(this, selectedCountryList));
					b_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{

						@Override
						public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long id)
						{
							// In the weight mode a pick starts a charge calculation and is
							// remembered in globalSingleton; the calculation writes
							// shippingcountryCode, not billingCountryCode.
							if (EstoreCategoryListActivity.SHIPPING_TYPE == 3)
							{
								if (position > -1)
								{
									new CalculateWeight(selectedCountryList, rateShippingList, defaultShippingList, position).execute();
									// Saving the index and the code lets
									// checkIfSelectedCountryAvailable and the setSelection call
									// below restore this pick on a later visit.
									globalSingleton.setCountryList(position);
									globalSingleton.setCountryCode(selectedCountryList.get(position).getCountryCode());
								} else
								{
									billingCountryCode = "";
								}
							} else
							{
								if (position > -1)
								{
									globalSingleton.setCountryList(position);
									globalSingleton.setCountryCode(selectedCountryList.get(position).getCountryCode());
									SelectedCountry location = selectedCountryList.get(position);
									billingCountryCode = location.getCountryName();
								} else
								{
									billingCountryCode = "";
								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0)
						{

						}
					});
				} else
				{
					b_country_spinner.setVisibility(View.GONE);
					b_edt_country.setVisibility(View.VISIBLE);
				}
				// A remembered pick is restored only when its country code appears in the new
				// list; a stored index of -1 is skipped.
				if (checkIfSelectedCountryAvailable())
				{
					if (globalSingleton.getCountry() != -1)
					{
						b_country_spinner.setSelection(globalSingleton.getCountry() + 1);
					}
				}
			} else
			{
				if (selectedCountryList != null && selectedCountryList.size() > 0)
				{
					s_country_spinner.setVisibility(View.VISIBLE);
					s_edt_country.setVisibility(View.GONE);
					s_country_spinner.setAdapter(new EstoreCountryAdapter(this, selectedCountryList));
					s_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{

						@Override
						public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long id)
						{
							if (EstoreCategoryListActivity.SHIPPING_TYPE == 3)
							{
								if (position > -1)
								{
									new CalculateWeight(selectedCountryList, rateShippingList, defaultShippingList, position).execute();
									globalSingleton.setCountryList(position);
									globalSingleton.setCountryCode(selectedCountryList.get(position).getCountryCode());
								} else
								{
									shippingcountryCode = "";
								}
							} else
							{
								if (position > -1)
								{
									globalSingleton.setCountryList(position);
									globalSingleton.setCountryCode(selectedCountryList.get(position).getCountryCode());
									SelectedCountry location = selectedCountryList.get(position);
									shippingcountryCode = location.getCountryName();
								} else
								{
									shippingcountryCode = "";
								}
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0)
						{

						}
					});

					// The billing spinner gets its own adapter and listener now but stays hidden;
					// the checkbox listener shows it when the box is unchecked.
					b_country_spinner.setVisibility(View.GONE);
					b_edt_country.setVisibility(View.GONE);
					b_country_spinner.setAdapter(new EstoreCountryAdapter(this, selectedCountryList));
					b_country_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{

						@Override
						public void onItemSelected(AdapterView<?> adapterView, View arg1, int position, long id)
						{
							// The billing pick only records the country name and never starts a
							// weight calculation.
							if (position > -1)
							{
								SelectedCountry location = selectedCountryList.get(position);
								billingCountryCode = location.getCountryName();
							} else
							{
								billingCountryCode = "";
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0)
						{

						}
					});
				} else
				{
					s_country_spinner.setVisibility(View.GONE);
					s_edt_country.setVisibility(View.VISIBLE);
					// Without a country list both sides fall back to text fields, and billing is
					// shown only while the box is unchecked.
					if (!ship_bill_chk_box.isChecked())
					{
						b_country_spinner.setVisibility(View.GONE);
						b_edt_country.setVisibility(View.VISIBLE);
					} else
					{
						b_country_spinner.setVisibility(View.GONE);
						b_edt_country.setVisibility(View.GONE);
					}
				}

				if (checkIfSelectedCountryAvailable())
				{
					if (globalSingleton.getCountry() != -1)
					{
						s_country_spinner.setSelection(globalSingleton.getCountry() + 1);
					}
				}
			}

		} else
		{
			ApiClient.showErrorDialog(this);
		}
	}

	/**
	 * Billing-only layout: hides the shipping group, the checkbox and its label, shows billing,
	 * and chooses a spinner or text for country by the same rule as the checkbox listener.
	 */
	private void hideShipmentViews()
	{
		ship_bill_chk_box.setVisibility(View.GONE);
		shippingInformationGroup.setVisibility(View.GONE);
		chk_textView.setVisibility(View.GONE);
		billingInformationLayout.setVisibility(View.VISIBLE);
		if (selectedCountryList != null && selectedCountryList.size() > 0)
		{
			b_country_spinner.setVisibility(View.VISIBLE);
			b_edt_country.setVisibility(View.GONE);

		} else
		{
			b_country_spinner.setVisibility(View.GONE);
			b_edt_country.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Failures of the weight-shipping request are not handled here, so the country views keep the
	 * layout that clickListners set.
	 */
	@Override
	public void onError(RestError restError)
	{
	}
	
	/**
	 * The map is keyed by the same parsed values as the list, so the key looked up always comes
	 * from the list itself.
	 */
	private Double sortAndCalculateWeight(final List weightList, HashMap<Double, Double> shippingChargesMap){
		  int index;
		    System.out.println(Double.toString(EstoreCategoryListActivity.TOTAL_WEIGHT));
		    // sort ascending, then take the charge of the highest weight tier not above the total weight
		    Collections.sort(weightList);
		    // Requires weightList to be sorted ascending. If two rows share a weightOver value, either
		    // copy can be found, and both map to the charge put last.
		    index = (Collections.binarySearch(weightList,  EstoreCategoryListActivity.TOTAL_WEIGHT));

		    // On a miss, binarySearch returns -(insertion point) - 1, so -(index + 2) is the entry
		    // just below the total. For tiers 0, 5 and 10 and a total of 7, it returns -3, and
		    // -(-3 + 2) = 1 selects tier 5. A total below the lowest tier gives -1, get throws,
		    // and the catch in CalculateWeight turns that into 0.00.
		    if (index < 0) {
		        return shippingChargesMap.get(weightList.get(-(index + 2)));
		    } else {
		        return shippingChargesMap.get(weightList.get(index));
		    }
	}
	
	/**
	 * Background job that picks the weight-based charge for a chosen country. It looks for a rate
	 * row with the country's code and uses that row's weight tiers. It falls back to the default
	 * tiers when no row matched, and uses 0.00 when neither table applies or anything throws.
	 * Results go straight into the outer weightPrice and shippingcountryCode fields; the returned
	 * value is only printed.
	 */
	class CalculateWeight extends AsyncTask<Void, Void, Double>
	{
		ArrayList<SelectedCountry> selectedCountryList;
		ArrayList<RateShipping> rateShippingList;
		ArrayList<DefaultShipping> defaultShippingList;
		ProgressDialog progressDialog;
		int position;

		public CalculateWeight(ArrayList<SelectedCountry> selectedCountryList, ArrayList<RateShipping> rateShippingList,
				ArrayList<DefaultShipping> defaultShippingList, int position)
		{
			this.selectedCountryList = selectedCountryList;
			this.rateShippingList = rateShippingList;
			this.defaultShippingList = defaultShippingList;
			this.position = position;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog cannot be dismissed with back and stays up until onPostExecute, while
			// weightPrice is being written.
			progressDialog = new ProgressDialog(CheckoutActivity1.this);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Double doInBackground(Void... params)
		{

			try
			{
				SelectedCountry location = selectedCountryList.get(position);
				// Overwrites the activity's shipping country with this pick's code, which the
				// next-button handler uses while the shipping spinner is visible.
				shippingcountryCode = location.getCountryCode();
				int size = rateShippingList.size();
				boolean breakAndCal = false;
				for (int i = 0; i < size; i++)
				{
					// Rows are matched by exact country code. The first matching row with tiers
					// ends the loop. A matching row without tiers sets 0.00 but lets the loop keep
					// scanning, so a later row with the same code and tiers still replaces that
					// value.
					if (shippingcountryCode.equals(rateShippingList.get(i).getCountryCode()))
					{
						ArrayList<WeightList> weightList = rateShippingList.get(i).getWeightList();
						if (weightList != null && weightList.size() > 0)
						{
							int sizeWeightList = weightList.size();
							List<Double> weightArray = new ArrayList<Double>();
							HashMap<Double, Double> weightMap = new HashMap<Double, Double>();
							
							for (int j = 0; j < sizeWeightList; j++)
							{
								WeightList weightModel = weightList.get(j);
								// Both tier strings are parsed as doubles; a malformed value
								// throws NumberFormatException, which the outer catch converts to
								// a 0.00 charge.
								weightArray.add(Double.parseDouble(weightModel.getWeightOver()));
								weightMap.put(Double.parseDouble(weightModel.getWeightOver()), Double.parseDouble(weightModel.getShippingCharges()));
							}

							weightPrice = sortAndCalculateWeight(weightArray, weightMap);
							breakAndCal = true;
							break;
						} else
						{
							// A matching rate row with an empty weight list still counts as
							// handled. The default table is skipped, and shipping by weight
							// costs 0.
							weightPrice = 0.00;
							breakAndCal = true;
						}
					}
				}
				
				// The default tiers apply only when no rate row matched this country at all.
				if(!breakAndCal){
					if (defaultShippingList != null && defaultShippingList.size() > 0)
					{
						int sizeWeightList = defaultShippingList.size();
						List<Double> weightArray = new ArrayList<Double>();
						HashMap<Double, Double> weightMap = new HashMap<Double, Double>();
						for (int j = 0; j < sizeWeightList; j++)
						{
							DefaultShipping weightModel = defaultShippingList.get(j);
							weightArray.add(Double.parseDouble(weightModel.getWeightOver()));
							weightMap.put(Double.parseDouble(weightModel.getWeightOver()), Double.parseDouble(weightModel.getShippingCharges()));
						}
						weightPrice = sortAndCalculateWeight(weightArray, weightMap);
					} else
					{
						weightPrice = 0.00;
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				weightPrice = 0.00;
			}

			// Returns the same value that was stored in weightPrice.
			return weightPrice;
		}

		@Override
		protected void onPostExecute(Double shippingPrice)
		{
			super.onPostExecute(shippingPrice);
			System.out.println(shippingPrice);
			progressDialog.dismiss();
		}

	}

	/**
	 * Fetches saved addresses for the stored user through its own callback, so this response never
	 * reaches the activity's weight-shipping onSuccess. A non-null result refills the fields, and
	 * the shared progress dialog is cancelled after any success.
	 */
	private void getEstoreAutoFillAddressData()
	{
		ApiClient.ModuleManagement.getEstoreAutoFillAddress(this, genericProgressDialog, getEstoreAutoFillAddressMap(), new ApiInterface.OnComplete()
		{
			@Override
			public void onSuccess(Object object)
			{
				if (object != null)
				{
					EstoreAutoFillAddModel autoFillAddModel = (EstoreAutoFillAddModel) object;
					setDataOnViews(autoFillAddModel);
				}
				genericProgressDialog.cancel();
			}

			@Override
			public void onError(RestError restError)
			{
				ApiClient.showErrorDialogOnFragment(CheckoutActivity1.this, true);
			}
		});
	}

	/**
	 * Copies the saved shipping and billing details into the edit texts, but only when both
	 * details exist. Country codes go into the free-text country fields, and the spinners are not
	 * changed here.
	 */
	private void setDataOnViews(EstoreAutoFillAddModel autoFillAddModel)
	{
		EstoreAutoFillAddModel.Info info = autoFillAddModel.getInfoInstance();

		if (info.getShippingDetail() != null && info.getBillingDetail() != null)
		{
			s_edt_name.setText(info.getShippingDetail().getUsername());
			s_edt_phone.setText(info.getShippingDetail().getContactNumber());
			s_edt_address.setText(info.getShippingDetail().getAddress());
			s_edt_email.setText(info.getShippingDetail().getEmail());
			s_edt_country.setText(info.getShippingDetail().getCountryCode());
			s_edt_zip.setText(info.getShippingDetail().getZipCode());
			s_edt_city.setText(info.getShippingDetail().getCity());

			b_edt_name.setText(info.getBillingDetail().getUsername());
			b_edt_phone.setText(info.getBillingDetail().getContactNumber());
			b_edt_address.setText(info.getBillingDetail().getAddress());
			b_edt_email.setText(info.getBillingDetail().getEmail());
			b_edt_country.setText(info.getBillingDetail().getCountryCode());
			b_edt_zip.setText(info.getBillingDetail().getZipCode());
			b_edt_city.setText(info.getBillingDetail().getCity());
		}
	}

	/**
	 * Builds the autofill request parameters from the globally recorded currently clicked item,
	 * appUserId (which onCreate must set first) and the stored integer app id sent as a string.
	 */
	private HashMap<String, String> getEstoreAutoFillAddressMap()
	{
		String currentlyClicked = GlobalSingleton.currentlyClicked;
		int app_ID = sp.getIntValue("app_id");
		return ApiParameters.getEstoreAutoFillAddressMap(currentlyClicked, appUserId, String.valueOf(app_ID));
	}

	/**
	 * Reports whether any listed country's code equals the code remembered in globalSingleton,
	 * ignoring case. A null list gives false, and the loop checks every entry without stopping
	 * early.
	 */
	private boolean checkIfSelectedCountryAvailable()
	{
		Boolean isPresent = false;

		if (selectedCountryList == null)
			return isPresent;

		for (int a = 0; a < selectedCountryList.size(); a++)
		{
			if (selectedCountryList.get(a).getCountryCode().equalsIgnoreCase(globalSingleton.getCountryCode()))
				isPresent = true;
		}

		return isPresent;
	}
}
