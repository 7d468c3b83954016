/*
 * Builds the restaurant cart screen from the shared FoodOrderUtil cart and works out the totals
 * that checkout later reads. On create, a non-empty cart goes to checkAvailability; its response
 * reaches setModel, which rebuilds one row per item size through setMyOrderView and then loads
 * order settings, whose response draws the tax rows, delivery charge and grand total in
 * setTaxModelViews. Coupon codes go through callCouponApi, which subtracts a discount before taxes
 * are worked out, and any quantity change or removal drops the coupon and rebuilds every row. The
 * order rows, the checkout map and the temporary discount are static, are reset only by
 * newInstance, and so are shared by every instance. Checkout gets this fragment and reads its
 * totals through the getters at the end.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.gc.materialdesign.widgets.SnackBar;
import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.listener.ContinuousLongClickListener;
import com.seltetix.create.app.v2.restaurant.model.FoodAvaialableModel;
import com.seltetix.create.app.v2.restaurant.model.FoodCouponModel;
import com.seltetix.create.app.v2.restaurant.model.FoodLocalCartModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderDetailModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSettingModel;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderSubmitModel;
import com.seltetix.create.app.v2.restaurant.model.FoodStoreAvailableModel;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class MyOrderFragment extends BaseFragment
{
	public int deviceHeight;
	public int deviceWidth;
	private FoodAvaialableModel model;
	private LinearLayout orderContainerLayout;
	private LinearLayout footerContainer;
	public LinearLayout taxList;
	private ArrayList<FoodLocalCartModel> cartList;
	/**
	 * One entry per item size in the cart, flattened by generateOrderDetail; a row's index here is
	 * the tag stored on its plus, minus and remove buttons.
	 */
	private static ArrayList<FoodOrderDetailModel> orderDetailModels;
	private TextView subTotalTv;
	private TextView grandTotalTv;
	private TextView grandTotalTitleTv;
	private Button proceedCheckout;
	private Button applyCouponBtn;
	private EditText couponCodeEV;
	private RelativeLayout couponLayoutView;
	private TextView couponSucessMsgTV;
	/**
	 * Sum of quantity times price over available rows only, zeroed by resetAllViews and built up
	 * again by setOrderItemViews.
	 */
	private float subTotal = 0;
	private FoodOrderSubmitModel.Taxes taxModel;
	private FoodOrderSettingModel settingModel;
	/**
	 * discountedSubTotal plus taxes, plus the delivery charge while isDeliveryApplicable is true.
	 */
	private float grandTotal = 0;
	/**
	 * Running total added to by calculateTaxes; only resetAllViews zeroes it, so tax rows must be
	 * rebuilt after setMyOrderView.
	 */
	private float taxes = 0;
	private float deliveryCharges = 0;
	private GenericProgressDialog progressBar1;
	private SnackBar bar;
	private boolean isSelfPickup;
	private View deliveryView;
	private TextView subTotalTitleTv;
	private TextView emptyTv;
	private ArrayList<FoodOrderSubmitModel.Taxes> taxModelArrayList = new ArrayList<FoodOrderSubmitModel.Taxes>();
	private static FoodOrderSettingModel.Taxes tempDiscount;
	/**
	 * Available rows keyed by size id, filled in setOrderItemViews; two rows with the same size id
	 * keep only the later one.
	 */
	private static HashMap<String, FoodOrderDetailModel> orderCheckout;
	/**
	 * Static switch; while false, setMyOrderView and setTaxModelViews leave the screen and totals
	 * untouched.
	 */
	public static boolean updateOnServer = true;
	private boolean pickupApplicable;
	/**
	 * True only while the delivery charge has been added to grandTotal, so handlePickup subtracts
	 * it at most once.
	 */
	private boolean isDeliveryApplicable;
	private CheckBox selfPickupCb;
	private boolean deliveryChargesSet;
	/**
	 * Operation codes passed to handleQuantity and on to FoodOrderUtil.setRestaurantCart.
	 */
	private final int ADD = 1, SUBTRACT = 0;
	private FoodStoreAvailableModel storeAvailableModel;
	private TextView deliveryTime;
	private FoodCouponModel couponModel;
	private String couponId;
	/**
	 * Request code for the login screen started from callCouponApi; onActivityResult matches it to
	 * retry the coupon.
	 */
	private static final int COUPON_REQ_CODE = 1010;
	private float discountValue;
	/**
	 * subTotal minus discountValue; taxes are a percentage of this, and setMyOrderView resets it
	 * to subTotal.
	 */
	private float discountedSubTotal;
	/**
	 * Set false by calculateDiscount when the discounted amount falls below the minimum delivery
	 * amount; the checkout click refuses while it is false.
	 */
	public boolean canCheckOut = true;
	private TextView freedeliveryTv;

	/**
	 * Creates the fragment and resets the shared static state, so a new cart screen starts with an
	 * empty row list and checkout map.
	 */
	public static BaseFragment newInstance()
	{
		MyOrderFragment fragment = new MyOrderFragment();
		orderDetailModels = new ArrayList<>();
		orderCheckout = new HashMap<>();
		tempDiscount = (new FoodOrderSettingModel()).new Taxes();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_restaurant_my_order, container, false);
		setBackground(view, com.gc.materialdesign.R.id.content);
		ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity) getActivity());
		ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity) getActivity());
		cartList = FoodOrderUtil.getInstance().getOrderDetailList();
		deviceHeight = ((ModuleBaseActivity) getActivity()).deviceHeight;
		deviceWidth = ((ModuleBaseActivity) getActivity()).deviceWidth;
		emptyTv = (TextView) view.findViewById(R.id.empty_text_view);
		orderContainerLayout = (LinearLayout) view.findViewById(R.id.order_list);
		footerContainer = (LinearLayout) view.findViewById(R.id.footer_container);
		taxList = (LinearLayout) view.findViewById(R.id.tax_list);
		subTotalTv = (TextView) view.findViewById(R.id.sub_total);
		freedeliveryTv=(TextView)view.findViewById(R.id.freedelivery);
		grandTotalTv = (TextView) view.findViewById(R.id.grand_total);
		grandTotalTitleTv = (TextView) view.findViewById(R.id.grand_total_title);
		deliveryTime = (TextView) view.findViewById(R.id.delivery_time);
		selfPickupCb = (CheckBox) view.findViewById(R.id.self_pickup);
		subTotalTitleTv = (TextView) view.findViewById(R.id.sub_total_title);
		proceedCheckout = (Button) view.findViewById(R.id.proceed_checkout);
		applyCouponBtn = (Button) view.findViewById(R.id.btn_apply);
		applyCouponBtn.setOnClickListener(applyCouponListner);
		couponCodeEV = (EditText) view.findViewById(R.id.ev_coupon);
		couponSucessMsgTV = (TextView) view.findViewById(R.id.couponsucessTV);
		couponLayoutView = (RelativeLayout) view.findViewById(R.id.coupon_layout_view);
		// Clears coupon state so a re-created view starts with no discount applied.
		couponModel = null;
		discountValue = 0;
		canCheckOut = true;
		((ModuleBaseActivity) getActivity()).setButtonColor(proceedCheckout);
		((ModuleBaseActivity) getActivity()).setButtonColor(applyCouponBtn);
		// Button height is 7% of device height and its text is sized to 4% of it; the
		// free-delivery label uses 2%.
		ViewUtility.setButtonDimension(proceedCheckout, 0, (int) (deviceWidth * 0.0f), (int) (deviceWidth * 0.0f), 0, (int) (deviceHeight * 0.07f));
		proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.040000003f)));
		freedeliveryTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.020000001f)));
		proceedCheckout.setTypeface(TypefaceUtil.getTypeFace());
		subTotalTitleTv.setText(getString(R.string.total) + " " + globalSingleton.getAppConfigModel().getCurrency());
		grandTotalTitleTv.setText(getString(R.string.grand_total) + " " + globalSingleton.getAppConfigModel().getCurrency());
		initProgressBar();
		initViews();
		// With an empty cart initViews has already hidden the list, so no availability request is
		// made.
		if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0)
		{
			checkAvailability();
		}
		// The store schedule is always fetched; its answer sets the text that the checkout click
		// compares against.
		getIsStoreOpen();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();

	}

	/**
	 * To set the remove coupon view
	 */
	private void setRemoveCouponView()
	{
		// The coupon message resource is split at periods: the text from the first occurrence of
		// its second segment to the end becomes a link that drops the coupon and redraws rows and
		// taxes. The resource must contain a period with text after it.
		discountedSubTotal = subTotal;
		String String_to_color = getResources().getString(R.string.coupon_sucess_msg);
		String[] stringArray = String_to_color.split(Pattern.quote("."));
		SpannableString ss = new SpannableString(String_to_color);
		if (couponSucessMsgTV.getVisibility() == View.VISIBLE)
		{
			String count = stringArray[1];
			ClickableSpan clickableSpan = new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{
					calculationAfterRemoveCoupon();
					setMyOrderView();
					setTaxModelViews();
				}
			};
			// ( remove coupon)
			ss.setSpan(clickableSpan, String_to_color.indexOf(count), String_to_color.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		couponSucessMsgTV.setText(ss);
		couponSucessMsgTV.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * To perform the calculation after removing the coupon
	 */
	private void calculationAfterRemoveCoupon()
	{
		// Re-enables coupon entry and clears the discount state, but redraws no rows; callers that
		// need updated totals call setMyOrderView and setTaxModelViews afterwards.
		applyCouponBtn.setEnabled(true);
		couponCodeEV.setEnabled(true);
		if (!TextUtils.isEmpty(couponCodeEV.getText()))
		{
			couponCodeEV.setText("");
		}
		// Discount type "0" is a fixed amount and "1" is a percentage. subTotal already holds the
		// undiscounted amount, so it is kept and discountedSubTotal is set back to it.
		if ((couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null) && (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0") || couponModel.getInfo().getDiscountType().equalsIgnoreCase("1")))
		{
			discountedSubTotal = subTotal;
			subTotalTv.setText(Utility.round(String.valueOf(subTotal)));
		}
		discountValue = 0;
		couponModel = null;
		canCheckOut = true;
		couponSucessMsgTV.setVisibility(View.GONE);
	}

	/**
	 * function to apply the coupon code
	 */
	View.OnClickListener applyCouponListner = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Clears any earlier error on the code field before a new request.
			if (couponCodeEV != null)
			{
				couponCodeEV.setError(null);
			}
			callCouponApi();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// After the login screen returns RESULT_OK the user now has an email, so the coupon
		// request is sent again.
		if (requestCode == COUPON_REQ_CODE)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				callCouponApi();
			}
		}
	}

	/**
	 * Api call for coupon
	 */
	private void callCouponApi()
	{
		// The coupon needs settings already loaded, because calculateDiscount compares against the
		// minimum delivery amount; without them only an error dialog is shown.
		if (getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getMinimumDeliveryAmount() != null)
		{
			// A guest who typed a code is sent to log in; a guest with an empty field falls
			// through and gets the required-code error instead.
			if (TextUtils.isEmpty(SavedPreferences.getInstance().getUserEmail()) && !TextUtils.isEmpty(couponCodeEV.getText().toString()))
			{
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				BaseActivity activity = (BaseActivity) getActivity();
				intent.putExtra("IS_FROM_HOME_TAG", false);
				intent.putExtra("from_Food_Order", true);
				startActivityForResult(intent, COUPON_REQ_CODE);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			else
			{
				if (TextUtils.isEmpty(couponCodeEV.getText().toString()))
				{
					couponCodeEV.setError(getString(R.string.coupon_required_error));
					return;
				}
				// Sends the category id of every row, the subtotal as shown on screen, the code,
				// the user's email and the current relation id.
				ApiClient.RestaurantManagement.getCouponCode(getActivity(), progressBar1, ApiParameters.getCouponMap(getContext(), false, getCategoryIds(), subTotalTv.getText().toString(), couponCodeEV.getText().toString(), SavedPreferences.getInstance().getUserEmail(), GlobalSingleton.currentlyRelationId), new ApiInterface.OnComplete()
				{
					@Override
					public void onSuccess(Object data)
					{
						if (data instanceof FoodCouponModel)
						{
							couponModel = (FoodCouponModel) data;
							// Status "1" applies the coupon. The order matters: setMyOrderView
							// clears taxList and rebuilds subTotal, calculateDiscount works from
							// it, the discount and net rows are added next, and setTaxModelViews
							// then appends taxes worked out on the discounted amount. Any status
							// other than "1" or "0" changes nothing.
							if (couponModel.getStatus().equalsIgnoreCase("1"))
							{
								couponCodeEV.setEnabled(false);
								applyCouponBtn.setEnabled(false);
								setMyOrderView();
								calculateDiscount();
								couponSucessMsgTV.setVisibility(View.VISIBLE);
								setDiscountItemViews();
								setDiscountedAmtItemViews();
								setTaxModelViews();
								setRemoveCouponView();
							}
							else if (couponModel.getStatus().equalsIgnoreCase("0"))
							{
								couponCodeEV.setError(couponModel.getError());
							}
						}
					}

					@Override
					public void onError(RestError error)
					{
						ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
					}
				});
			}
		}
		else
		{
			ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
			return;
		}
	}

	/**
	 * To calculate the discount
	 */
	private void calculateDiscount()
	{
		// Example: subTotal 200 with type "1" and amount "10" gives 20; a maximum of "15" caps it
		// at 15, leaving 185. With a minimum delivery amount of "190", canCheckOut becomes false.
		// Type "0" with amount "50" gives a flat 50. Any other type leaves discountValue as it
		// was.
		if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getDiscountType() != null)
		{
			if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("0"))
			{
				discountValue = Float.parseFloat(couponModel.getInfo().getDiscountAmount());
			}
			else if (couponModel.getInfo().getDiscountType().equalsIgnoreCase("1"))
			{
				discountValue = (subTotal * Float.parseFloat(couponModel.getInfo().getDiscountAmount())) / 100;
			}
			if (couponModel.getInfo().getMaxDiscountAvailable() != null && Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable()) < discountValue)
				discountValue = Float.parseFloat(couponModel.getInfo().getMaxDiscountAvailable());
			discountedSubTotal = (subTotal - discountValue);
			if(discountedSubTotal<Float.parseFloat(getSettingModel().getInfo().getMinimumDeliveryAmount())){
				canCheckOut = false;
			}else {
				canCheckOut = true;
			}
			// The subtotal field keeps the undiscounted amount; the discount appears as its own
			// row in taxList.
			subTotalTv.setText(Utility.round(String.valueOf(subTotal)));
		}
	}

	/**
	 * function to init views for initial
	 */
	private void initViews()
	{
		// resetAllViews calls this on every rebuild, so the checkout click listener is set again
		// each time.
		if (FoodOrderUtil.getInstance().restaurantCartMap.values().size() > 0)
		{
			setButtonColor(proceedCheckout);
			proceedCheckout.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(proceedCheckout.getTypeface(), (int) (deviceHeight * 0.040000003f)));
			proceedCheckout.setTypeface(TypefaceUtil.getTypeFace());
			proceedCheckout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Checkout goes ahead only when the store label holds exactly the store_open
					// text set by getIsStoreOpen, so it is refused until that response has
					// arrived.
					if (deliveryTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.store_open)))
					{
						if (getSettingModel() != null && getSettingModel().getInfo() != null && getSettingModel().getInfo().getMinimumDeliveryAmount() != null)
						{
							// Example: a minimum of "100" and a grandTotal of 95 show the
							// minimum-order snackbar for 10 seconds; an applied coupon that set
							// canCheckOut false blocks checkout the same way.
							if (grandTotal < Float.parseFloat(getSettingModel().getInfo().getMinimumDeliveryAmount()) || !canCheckOut)
							{
								bar = new SnackBar(getActivity(), getString(R.string.minimum_order_message) + " " + globalSingleton.getAppConfigModel().getCurrency() + getSettingModel().getInfo().getMinimumDeliveryAmount(), getString(R.string.ok), new View.OnClickListener()
								{
									@Override
									public void onClick(View view)
									{
										bar.dismiss();
									}
								});
								bar.setDismissTimer(10000);
								bar.show();
								return;
							}
							// An empty coupon id is sent when no coupon is applied or the coupon
							// info has no id.
							if (couponModel == null)
							{
								couponId = "";
							}
							else if (couponModel != null && couponModel.getInfo() != null && couponModel.getInfo().getCouponId() != null)
							{
								couponId = couponModel.getInfo().getCouponId();
							}
							else
							{
								couponId = "";
							}
							// Checkout receives this fragment so it can read the totals, taxes,
							// pickup choice and available rows through the getters below.
							FoodCheckoutFragment fragment = (FoodCheckoutFragment) FoodCheckoutFragment.newInstance(couponId, discountValue);
							fragment.setVariables(MyOrderFragment.this);
							((FoodCategoryActivity) getActivity()).addFragment(R.id.fragment_container, fragment);
						}
						else
						{
							ApiClient.showErrorDialogOnFragment(getActivity(), false, getString(R.string.order_error));
							return;
						}
					}
					else
					{
						ApiClient.showErrorDialogOnFragment(getActivity(), false, getResources().getString(R.string.check_store));
						return;
					}
				}
			});
			taxModel = (new FoodOrderSubmitModel()).new Taxes();
		}
		else
		{
			// An empty cart hides the list, footer, checkout button and store label and shows the
			// empty text.
			orderContainerLayout.setVisibility(View.GONE);
			footerContainer.setVisibility(View.GONE);
			emptyTv.setVisibility(View.VISIBLE);
			proceedCheckout.setVisibility(View.GONE);
			deliveryTime.setVisibility(View.GONE);
		}
	}

	/**
	 * to check the respective store is opened or not
	 */
	private void getIsStoreOpen()
	{
		// On error nothing changes, so the store label keeps its current state and checkout stays
		// refused; on success the coupon entry is shown only when the store allows coupons.
		ApiClient.RestaurantManagement.getStoreSchedule(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, null, new ApiInterface.OnComplete()
		{
			@Override
			public void onSuccess(Object data)
			{
				if (data instanceof FoodStoreAvailableModel)
				{
					storeAvailableModel = (FoodStoreAvailableModel) data;
					if (storeAvailableModel.getInfo().getIsStoreAvailable())
					{
						deliveryTime.setVisibility(View.VISIBLE);
						deliveryTime.setText(R.string.store_open);
					}
					else
					{
						deliveryTime.setVisibility(View.VISIBLE);
						deliveryTime.setText(R.string.store_close);
					}
					if (storeAvailableModel.getInfo().getIsCoupon())
					{
						couponLayoutView.setVisibility(View.VISIBLE);
					}
					else
					{
						couponLayoutView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onError(RestError error)
			{
			}
		});
	}

	public FoodStoreAvailableModel getStoreAvailableModel()
	{
		return storeAvailableModel;
	}

	/**
	 * To re-initialize all the views
	 */
	private void resetAllViews()
	{
		// Clears both containers and zeroes the sums before rows are added again; discountValue
		// and discountedSubTotal are not touched here.
		taxList.removeAllViews();
		orderContainerLayout.removeAllViews();
		subTotal = 0;
		grandTotal = 0;
		taxes = 0;
		deliveryCharges = 0;
		initViews();
	}

	/**
	 * function for progress bar to init
	 */
	private void initProgressBar()
	{
		// One blocking dialog that the back key and outside touches cannot dismiss, shared by
		// every request this screen makes.
		progressBar1 = new GenericProgressDialog(getActivity());
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));
	}

	/**
	 * For getting settings api call
	 */
	private void getOrderSettings()
	{
		// The isAdded check skips a response that arrives after the fragment has left its
		// activity. A missing info block shows an error instead of drawing taxes.
		ApiClient.RestaurantManagement.getSettings(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, new ApiInterface.OnComplete()
		{
			@Override
			public void onSuccess(Object data)
			{
				if (isAdded())
				{
					if (data != null && data instanceof FoodOrderSettingModel)
					{
						settingModel = (FoodOrderSettingModel) data;
						if (settingModel.getInfo() != null)
						{
							setTaxModelViews();
						}
						else
						{
							ApiClient.showErrorDialogOnFragment(getActivity(), true, getString(R.string.order_error));
						}
					}
				}
			}

			@Override
			public void onError(RestError error)
			{
				ApiClient.showErrorDialogOnFragment(getActivity(), true);
			}
		});
	}

	/**
	 * Adds the discount row to the tax list
	 */
	private void setDiscountItemViews()
	{
		// Adds a row with the discount shown as a negative amount.
		View taxView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
		TextView titleTv = (TextView) taxView.findViewById(R.id.tax_title);
		TextView amountTv = (TextView) taxView.findViewById(R.id.sub_total);
		titleTv.setText(getResources().getString(R.string.discount));
		amountTv.setText("-" + Utility.round(String.valueOf(discountValue)));
		taxList.addView(taxView);
	}

	private void setDiscountedAmtItemViews()
	{
		// Adds a row showing the amount left after the discount, the base the taxes use.
		View taxView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
		TextView titleTv = (TextView) taxView.findViewById(R.id.tax_title);
		TextView amountTv = (TextView) taxView.findViewById(R.id.sub_total);
		titleTv.setText(getString(R.string.net_amt));
		amountTv.setText(Utility.round(String.valueOf(discountedSubTotal)));
		taxList.addView(taxView);
	}

	/**
	 * All the methods here will handle the taxes
	 */
	public void setTaxModelViews()
	{
		// Taxes, delivery and pickup are redrawn from settingModel; run it after setMyOrderView,
		// because taxes is only zeroed there and calling this twice would count each tax twice.
		if (updateOnServer)
		{
			deliveryChargesSet = false;
			if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getIsSelfPickup() != null)
				pickupApplicable = settingModel.getInfo().getIsSelfPickup().equalsIgnoreCase("1") ? true : false;
			else
				pickupApplicable = false;
			// Settings taxes are walked from last to first, so rows appear in reverse list order;
			// the list checkout reads is rebuilt in that same order.
			if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getTaxes() != null)
			{
				taxModelArrayList = new ArrayList<>();
				for (int i = settingModel.getInfo().getTaxes().size() - 1; i >= 0; i--)
				{
					setTaxItemViews(i);
				}
			}
			// Example: discountedSubTotal 185 and one 5% tax (9.25) give 194.25 before any
			// delivery charge.
			grandTotal = discountedSubTotal + taxes;
			if (pickupApplicable == false)
			{
				selfPickupCb.setVisibility(View.GONE);
				handleDeliveryChargers();
			}
			else
			{
				// deliveryChargesSet was cleared at the start of this method, so this branch runs
				// on every call and sets the checkbox listener again.
				if (deliveryChargesSet == false)
				{
					deliveryChargesSet = true;
					// The checkbox keeps its state across rebuilds, so a user who chose pickup is
					// not charged delivery again.
					if (isSelfPickup == false)
					{
						handleDeliveryChargers();
					}
					selfPickupCb.setVisibility(View.VISIBLE);
					selfPickupCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
						{
							if (isChecked)
							{
								handlePickup();
							}
							else
							{
								handleDeliveryChargers();
								grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));
							}
						}
					});
				}
			}
			grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));
		}
	}

	/**
	 * function to handle the pickup
	 */
	private void handlePickup()
	{
		// Example: grandTotal 240 including a charge of 40 becomes 200, and the delivery row and
		// free-delivery label are cleared; nothing is subtracted if the charge was not included.
		isSelfPickup = true;
		deliveryChargesSet = false;
		if (settingModel != null && settingModel.getInfo() != null && settingModel.getInfo().getDeliveryCharges() != null && isDeliveryApplicable)
		{
			isDeliveryApplicable = false;
			grandTotal -= Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
			if (deliveryView != null)
			{
				taxList.removeView(deliveryView);
				deliveryCharges = 0;
				grandTotalTv.setText(Utility.round(String.valueOf(grandTotal)));
				freedeliveryTv.setText("");
			}
		}
	}

	/**
	 * function for deliver charges
	 */
	private void handleDeliveryChargers()
	{
		// The free-delivery limit is compared with grandTotal, which already includes taxes.
		// Example: limit "500" and total 300 with charge "40" gives 340 and a delivery row; a
		// total of 520 adds nothing. Without a free-delivery amount no charge is ever added.
		isSelfPickup = false;
		if (settingModel != null && settingModel.getInfo() != null && (settingModel.getInfo().getFreeDeliveryAmount() != null))
		{
			if ((grandTotal >= Float.parseFloat(settingModel.getInfo().getFreeDeliveryAmount())))
			{
				isDeliveryApplicable = false;
			}
			else
			{
				grandTotal += Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
				isDeliveryApplicable = true;
				setDeliveryChargeViews();
				deliveryChargesSet = true;
			}
		}
		else
		{
			isDeliveryApplicable = false;
		}
		if (getSettingModel()!= null && (getSettingModel().getInfo() != null) && (getSettingModel().getInfo().getFreeDeliveryAmount()!= null))
		{
			// Shows the free-delivery limit whenever settings provide one, whether or not a charge
			// was added.
			freedeliveryTv.setText(getString(R.string.free_delivery_amt)+" "+globalSingleton.getAppConfigModel().getCurrency()+" "+ Utility.round(getSettingModel().getInfo().getFreeDeliveryAmount())+ " "+ getString(R.string.above));
		}
	}

	/**
	 * function to set tax item views
	 *
	 * @param i
	 */
	private void setTaxItemViews(int i)
	{
		// A fresh taxModel is made for each row, because calculateTaxes fills this field and
		// appends it to taxModelArrayList.
		taxModel = (new FoodOrderSubmitModel()).new Taxes();
		View taxView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
		TextView titleTv = (TextView) taxView.findViewById(R.id.tax_title);
		TextView amountTv = (TextView) taxView.findViewById(R.id.sub_total);
		titleTv.setText(settingModel.getInfo().getTaxes().get(i).getTaxName() + " @ " + Utility.round(settingModel.getInfo().getTaxes().get(i).getTaxPrice()) + "%");
		taxModel.setTaxName(settingModel.getInfo().getTaxes().get(i).getTaxName());
		taxModel.setTaxPrice(Utility.round(settingModel.getInfo().getTaxes().get(i).getTaxPrice()));
		amountTv.setText(Utility.round(String.valueOf(calculateTaxes(i))));
		taxList.addView(taxView);
	}

	/**
	 * function to calculate taxes
	 *
	 * @param i
	 * @return tax
	 */
	private float calculateTaxes(int i)
	{
		// Example: a tax price of "5" on a discountedSubTotal of 200 gives 10, which is added to
		// taxes and stored rounded on the model.
		float tax = ((Float.parseFloat(Utility.round(settingModel.getInfo().getTaxes().get(i).getTaxPrice()))) * (discountedSubTotal)) / 100;
		taxes += tax;
		taxModel.setTaxTotal(Float.parseFloat(Utility.round(String.valueOf(tax))));
		taxModelArrayList.add(taxModel);
		return tax;
	}

	/**
	 * Dynamic delivery charge views
	 */
	private void setDeliveryChargeViews()
	{
		// The row is kept in deliveryView so handlePickup can remove it; deliveryCharges keeps the
		// rounded charge for checkout.
		deliveryView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_tax, null);
		TextView titleTv = (TextView) deliveryView.findViewById(R.id.tax_title);
		TextView amountTv = (TextView) deliveryView.findViewById(R.id.sub_total);
		titleTv.setText(R.string.delivery_charges);
		deliveryCharges = Float.parseFloat(Utility.round(settingModel.getInfo().getDeliveryCharges()));
		amountTv.setText(Utility.round(String.valueOf(deliveryCharges)));
		taxList.addView(deliveryView);
	}

	/*
	 * calculating the order item views wrt the number of items present in cart list
	 */

	private void setOrderItemViews(final int i)
	{
		// Builds one row for orderDetailModels entry i. Button tags hold i, which stays valid only
		// until the next generateOrderDetail; this is why every change rebuilds all rows.
		View itemView = getActivity().getLayoutInflater().inflate(R.layout.layout_order_item, null);
		RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.order_item_container);
		ViewUtility.setLayoutDimension(layout, (int) (deviceHeight * 0.03f),(int)(deviceWidth*0.01f),(int)(deviceWidth* 0.01f),0);
		final TextView minusBtn = (TextView) itemView.findViewById(R.id.btn_minus);
		final TextView plusBtn = (TextView) itemView.findViewById(R.id.btn_plus);
		final TextView etQty=(TextView)itemView.findViewById(R.id.et_qty);
		TextView priceTv = (TextView) itemView.findViewById(R.id.price);
		TextView priceTitleTv = (TextView) itemView.findViewById(R.id.price_title);
		TextView totalTitleTv = (TextView) itemView.findViewById(R.id.total_title);
		TextView sizeTv = (TextView) itemView.findViewById(R.id.item_size);
		final TextView total = (TextView) itemView.findViewById(R.id.total);
		TextView itemNameTv = (TextView) itemView.findViewById(R.id.item_name);
		TextView removeBtn = (TextView) itemView.findViewById(R.id.remove_btn);
		ImageView ivVegNonVeg = (ImageView) itemView.findViewById(R.id.veg_non_veg);
		removeBtn.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
		minusBtn.setTag(i);
		plusBtn.setTag(i);
		removeBtn.setTag(i);
		minusBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				decrement(view,etQty);
			}
		});
		priceTitleTv.setText(getString(R.string.price) + " (" + globalSingleton.getAppConfigModel().getCurrency() + ")");
		totalTitleTv.setText(getString(R.string.total) + " (" + globalSingleton.getAppConfigModel().getCurrency() + ")");
		// Long presses call the same decrement and increment as a single tap.
		ContinuousLongClickListener continuousLongClickListenerMinus = new ContinuousLongClickListener(minusBtn, this, new  View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				decrement(v,etQty);
				return false;
			}
		});
		plusBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				increment(view,etQty);
			}
		});

		ContinuousLongClickListener continuousLongClickListenerPlus = new ContinuousLongClickListener(plusBtn, this, new  View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				increment(v,etQty);
				return false;
			}
		});
		removeBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Removing an item also drops any applied coupon.
				int tag = (int) view.getTag();
				removeOrderItem(tag);
				if (couponModel != null)
				{
					calculationAfterRemoveCoupon();
				}
			}
		});

		sizeTv.setText("(" + orderDetailModels.get(i).getSizeName() + ")");
		itemNameTv.setText(orderDetailModels.get(i).getItemName());
		total.setText(Utility.round(String.valueOf(Float.parseFloat(orderDetailModels.get(i).getSizePrice()) * orderDetailModels.get(i).getQuantity())));
		priceTv.setText(Utility.round(orderDetailModels.get(i).getSizePrice()));
		if (orderDetailModels.get(i).getFoodType().equalsIgnoreCase("veg"))
		{
			ivVegNonVeg.setImageResource(R.drawable.veg);
		}
		else
		{
			ivVegNonVeg.setImageResource(R.drawable.non_veg);
		}
		// A max order of "0" means no limit. A quantity above the limit shows the limit, while the
		// row total and subTotal still use the stored quantity.
		if ((Integer.parseInt(orderDetailModels.get(i).getMaxOrder())) == (0))
		{
			etQty.setText(String.valueOf(orderDetailModels.get(i).getQuantity()));
		}
		else if (orderDetailModels.get(i).getQuantity() > (Integer.parseInt(orderDetailModels.get(i).getMaxOrder())))
		{
			etQty.setText(String.valueOf(orderDetailModels.get(i).getMaxOrder()));
		}
		else
		{
			etQty.setText(String.valueOf(orderDetailModels.get(i).getQuantity()));
		}
		// Only available rows count toward subTotal and checkout; unavailable rows get a disabled
		// background and non-clickable plus and minus, but can still be removed.
		if (orderDetailModels.get(i).getAvailable())
		{
			orderCheckout.put(orderDetailModels.get(i).getSizeId(), orderDetailModels.get(i));
			subTotal += (orderDetailModels.get(i).getQuantity()) * (Float.parseFloat(Utility.round(orderDetailModels.get(i).getSizePrice())));
		}
		else
		{
			minusBtn.setClickable(false);
			plusBtn.setClickable(false);
			layout.setBackground(getResources().getDrawable(R.drawable.food_order_disabled_background));
		}
		orderContainerLayout.addView(itemView);
	}

	/**
	 * Copies the row into an Attribute for FoodOrderUtil, then updates the quantity and broadcasts
	 * so the cart badge refreshes.
	 */
	public void increment(View view,TextView etQty)
	{
		int tag = (int) view.getTag();
		FoodOrderDetailModel foodOrderDetailModel = orderDetailModels.get(tag);
		ProductListInfo.Attribute attribute = (new ProductListInfo()).new Attribute();
		attribute.setSizePrice(Utility.round(orderDetailModels.get(tag).getSizePrice()));
		attribute.setSizeName(orderDetailModels.get(tag).getSizeName());
		attribute.setQuantity(orderDetailModels.get(tag).getQuantity());
		attribute.setSizeId(orderDetailModels.get(tag).getSizeId());
		attribute.setAbsent(!orderDetailModels.get(tag).getAvailable());
		attribute.setDefaultPrice(Utility.round(orderDetailModels.get(tag).getDefaultPrice()));
		handleQuantity(etQty, ADD, orderDetailModels.get(tag).getItemId(), orderDetailModels.get(tag).getCategoryId(), orderDetailModels.get(tag).getItemName(), orderDetailModels.get(tag).getFoodType(), orderDetailModels.get(tag).getMaxOrder(), attribute, tag);
		BroadcastUtils.send(getActivity(), "update_food_badge", null);
	}

	/**
	 * Same as increment, using the subtract operation.
	 */
	private void decrement(View view,TextView etQty)
	{
		int tag = (int) view.getTag();
		FoodOrderDetailModel foodOrderDetailModel = orderDetailModels.get(tag);
		ProductListInfo.Attribute attribute = (new ProductListInfo()).new Attribute();
		attribute.setSizePrice(Utility.round(orderDetailModels.get(tag).getSizePrice()));
		attribute.setSizeName(orderDetailModels.get(tag).getSizeName());
		attribute.setQuantity(orderDetailModels.get(tag).getQuantity());
		attribute.setSizeId(orderDetailModels.get(tag).getSizeId());
		attribute.setAbsent(!orderDetailModels.get(tag).getAvailable());
		attribute.setDefaultPrice(Utility.round(orderDetailModels.get(tag).getDefaultPrice()));
		handleQuantity(etQty, SUBTRACT, orderDetailModels.get(tag).getItemId(), orderDetailModels.get(tag).getCategoryId(), orderDetailModels.get(tag).getItemName(), orderDetailModels.get(tag).getFoodType(), orderDetailModels.get(tag).getMaxOrder(), attribute, tag);
		BroadcastUtils.send(getActivity(), "update_food_badge", null);

	}

	/**
	 * function to remove order item
	 *
	 * @param i
	 */
	private void removeOrderItem(int i)
	{
		// Looks up the cart entry by item id, logs the removal with its first size price, and
		// removes this size; an item with no sizes left is dropped from the cart.
		// checkAvailability then rebuilds the screen from the server response.
		final HashMap<String, FoodLocalCartModel> restaurantCartMap1 = FoodOrderUtil.getInstance().getRestaurantCartMap();
		FoodLocalCartModel foodLocalCartModel = restaurantCartMap1.get(orderDetailModels.get(i).getItemId());
		MixPanelAnalytics.submitFoodRemoveData(foodLocalCartModel.getItemName(),getString(com.wang.avi.R.string.app_name),foodLocalCartModel.getAttribute().get(0).getSizePrice(),MixPanelAnalytics.getCurrentDate(),true,null);
		foodLocalCartModel.removeAttributeById(orderDetailModels.get(i).getSizeId());
		if (foodLocalCartModel.getAttribute().size() == 0)
		{
			restaurantCartMap1.remove(orderDetailModels.get(i).getItemId());
			orderCheckout.clear();
		}
		orderCheckout.clear();
		FoodOrderUtil.getInstance().setRestaurantCartMap(restaurantCartMap1);
		checkAvailability();
		calculationAfterRemoveCoupon();
		couponSucessMsgTV.setVisibility(View.GONE);
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Broadcasts so other screens reload the food list and the cart badge after leaving the
		// cart.
		BroadcastUtils.send(getActivity(), "reset_food_list", null);
		BroadcastUtils.send(getActivity(), "update_food_badge", null);
	}

	/**
	 * function to check availabilty
	 */
	private void checkAvailability()
	{
		// Sends the current cart; a FoodAvaialableModel response rebuilds the screen through
		// setModel, while an error only shows a dialog.
		ApiClient.RestaurantManagement.checkAvailability(getActivity(), progressBar1, FoodOrderUtil.getInstance().getRestaurantCartList(), new ApiInterface.OnComplete()
		{
			@Override
			public void onSuccess(Object data)
			{
				if (data instanceof FoodAvaialableModel)
				{
					setModel(data);
				}
			}

			@Override
			public void onError(RestError error)
			{
				ApiClient.showErrorDialogOnFragment(getActivity(), true);
			}
		});
	}

	/**
	 * function to set the available model
	 *
	 * @param data
	 */
	private void setModel(Object data)
	{
		// Rows come first so subTotal is ready before the settings response works out taxes on it.
		model = (FoodAvaialableModel) data;
		setMyOrderView();
		getOrderSettings();
	}

	/**
	 * function to set the order view
	 */
	public void setMyOrderView()
	{
		if (updateOnServer)
		{
			resetAllViews();
			FoodOrderUtil.getInstance().getRestaurantCartList();
			cartList = FoodOrderUtil.getInstance().getOrderDetailList();
			// Copies availability onto the local cart by case-insensitive item id match. Sizes are
			// matched by size id; an item the server returns without size info has all its sizes
			// marked absent. Cart items with no match keep their previous flags.
			for (FoodLocalCartModel list : cartList)
			{
				for (FoodAvaialableModel.Info model1 : model.getInfo())
				{
					if (list.getItemId() != null && model1.getItemId() != null && list.getItemId().equalsIgnoreCase(model1.getItemId()))
					{
						list.setAvailable(model1.getAvailable());
						for (ProductListInfo.Attribute attribute : list.getAttribute())
						{
							if (model1.getAttribute()!=null && model1.getAttribute().size()>0) {
								for (FoodAvaialableModel.Attribute attribute1 : model1.getAttribute())
								{
									if (attribute.getSizeId() != null && attribute1.getSizeId() != null && attribute.getSizeId().equalsIgnoreCase(attribute1.getSizeId()))
									{
										attribute.setAbsent(!attribute1.getAvailable());
									}
								}
							}else {
								attribute.setAbsent(true);
							}
						}
					}
				}
			}
			// Stores the updated flags back into the shared cart before the rows are flattened
			// from it.
			FoodOrderUtil.getInstance().setLocalCartModels(cartList);
			generateOrderDetail();
			for (int i = 0; i < orderDetailModels.size(); i++)
			{
				setOrderItemViews(i);
			}
			// Any discount is dropped here; the coupon path calls calculateDiscount afterwards to
			// apply it again.
			discountedSubTotal = subTotal;
			subTotalTv.setText(Utility.round(String.valueOf(subTotal)));
		}
	}

	/**
	 * function to handle the qunatity
	 *
	 * @param tv
	 * @param op
	 * @param itemId
	 * @param categoryId
	 * @param itemName
	 * @param foodtype
	 * @param attribute
	 */
	private void handleQuantity(TextView tv, int op, String itemId, String categoryId, String itemName, String foodtype, String maxOrder, ProductListInfo.Attribute attribute, int position)
	{
		// The current quantity is read from the displayed text, not the model.
		switch (op)
		{
		case ADD:
			int quantity = Integer.parseInt(tv.getText().toString());
			// Example: a max order of "3" with 3 shown gives the limit toast and no change to the
			// cart; a limit of "0" always allows adding.
			if ((Integer.parseInt(maxOrder)) > (0))
			{
				if (quantity < (Integer.parseInt(maxOrder)))
				{
					quantity++;
					tv.setText(String.valueOf(quantity));
					FoodOrderUtil.getInstance().setRestaurantCart(getContext(), itemId, categoryId, itemName, foodtype, maxOrder, attribute, op);
				}
				else
				{
					Toast.makeText(getActivity(), getResources().getString(R.string.product_limit), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				quantity++;
				tv.setText(String.valueOf(quantity));
				FoodOrderUtil.getInstance().setRestaurantCart(getContext(), itemId, categoryId, itemName, foodtype, maxOrder, attribute, op);
			}
			break;
		case SUBTRACT:
			quantity = Integer.parseInt(tv.getText().toString());
			// Quantity never drops below 1; taking an item out entirely goes through the remove
			// button.
			if (quantity > 1)
			{
				quantity--;
				tv.setText(String.valueOf(quantity));
				FoodOrderUtil.getInstance().setRestaurantCart(getContext(), itemId, categoryId, itemName, foodtype, maxOrder, attribute, op);
			}
			break;
		}
		// After any tap, even a blocked one, an applied coupon is removed and every row and tax is
		// rebuilt; otherwise the code field is just cleared.
		if(couponSucessMsgTV.getVisibility()==View.VISIBLE){
			calculationAfterRemoveCoupon();
			setMyOrderView();
			setTaxModelViews();
			couponSucessMsgTV.setVisibility(View.GONE);
		}else{
			couponCodeEV.setText("");
			setMyOrderView();
			setTaxModelViews();
		}
	}

	/**
	 * function to set the order detail model from the local cart
	 */
	private void generateOrderDetail()
	{
		// Makes one detail entry per size of each cart item, so an item in two sizes gives two
		// rows, each with its own quantity, price and availability.
		orderDetailModels = new ArrayList<>();
		for (FoodLocalCartModel foodListModel : cartList)
		{
			for (ProductListInfo.Attribute attribute : foodListModel.getAttribute())
			{
				FoodOrderDetailModel foodModel = new FoodOrderDetailModel();
				foodModel.setItemId(foodListModel.getItemId());
				foodModel.setCategoryId(foodListModel.getCategoryId());
				foodModel.setItemName(foodListModel.getItemName());
				foodModel.setFoodType(foodListModel.getFoodType());
				foodModel.setQuantity(attribute.getQuantity());
				foodModel.setAvailable(attribute.isAbsent() ? false : true);
				foodModel.setDefaultPrice(Utility.round(attribute.getDefaultPrice()));
				foodModel.setSizeId(attribute.getSizeId());
				foodModel.setSizeName(attribute.getSizeName());
				foodModel.setSizePrice(Utility.round(attribute.getSizePrice()));
				foodModel.setMaxOrder(foodListModel.getMaxOrder());
				orderDetailModels.add(foodModel);
			}
		}
	}

	public FoodOrderSettingModel getSettingModel()
	{
		return settingModel;
	}

	/**
	 * Available order items keyed by size id
	 */
	public static HashMap<String, FoodOrderDetailModel> getOrderDetailModels()
	{
		return orderCheckout;
	}

	public float getSubTotal()
	{
		return subTotal;
	}

	public float getGrandTotal()
	{
		return grandTotal;
	}

	public float getTaxes()
	{
		return taxes;
	}

	public float getDeliveryCharges()
	{
		return deliveryCharges;
	}

	public boolean isSelfPickup()
	{
		return isSelfPickup;
	}

	@Override
	public String getTitle()
	{
		return getResources().getString(R.string.my_order);
	}

	public ArrayList<FoodOrderSubmitModel.Taxes> getTaxModelArrayList()
	{
		return taxModelArrayList;
	}

	/**
	 * One category id per row, repeats included, sent with the coupon request.
	 */
	private ArrayList<String> getCategoryIds()
	{
		ArrayList<String> categoryIds = new ArrayList<>();
		for (FoodOrderDetailModel model : orderDetailModels)
		{
			categoryIds.add(model.getCategoryId());
		}
		return categoryIds;
	}
}
