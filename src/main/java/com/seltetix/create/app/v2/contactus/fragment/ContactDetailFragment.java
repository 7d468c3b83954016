/*
 * Shows one outlet's logo, name and address with buttons to open a map, call, open the website,
 * send an email and, when a number exists, chat on WhatsApp. newInstance stores the model in a
 * field and in the arguments, and onCreateView falls back to the arguments when the field is
 * empty, then sizes each button from the device height and width and wires its listener. Calls go
 * from the callus listener to call_confirm_dialog and then to call, which picks between the
 * primary and secondary numbers. The listeners use the context saved in onAttach, so they rely on
 * the fragment being attached.
 */
package com.seltetix.create.app.v2.contactus.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.ButtonFloat;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ContactDetailFragment extends BaseFragment {
	private Button map;
	private Button call;
	private Button website;
	private Button email;
	private DescriptionTextView addresstxt;
	/**
	 * Email address copied from the model in onCreateView and read later by the email listener.
	 */
	private String emailid;
	/**
	 * Set in onAttach; used to build dialogs, look up the telephony service and start the email
	 * chooser.
	 */
	private Context context;
	private Button whatsApp;
	private ContactDetailModel contactDetail;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context =context;
	}
	public static Fragment newInstance(Activity context, ContactDetailModel contactDetail) {
		Bundle args = new Bundle();
		ContactDetailFragment fragment = new ContactDetailFragment();
		// The model is held in this field and in the arguments bundle, so it survives the
		// fragment being recreated.
		fragment.contactDetail = contactDetail;
		args.putSerializable("contact_detail", contactDetail);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout_ attributes on the XML root are ignored.
		final View layout = inflater.inflate(R.layout.description, null);
		// After the system recreates the fragment through its no-argument constructor the field is
		// null, so the model is read back from the arguments bundle.
		if (contactDetail == null)
			contactDetail = (ContactDetailModel) getArguments().getSerializable("contact_detail");
		
		emailid = contactDetail.getEmailAddress();
		
		addresstxt = layout.findViewById(R.id.address);
		ImageView listingImage = layout.findViewById(R.id.image);

		ListingTitleTextView titleTextview = layout.findViewById(R.id.title);
		titleTextview.setText(contactDetail.getOutletName());
		// The square size given to the constructor is replaced straight away: the logo ends up 10%
		// of deviceHeight tall and 15% of deviceWidth wide, for example 200 tall and 150 wide when
		// deviceHeight is 2000 and deviceWidth is 1000.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (deviceHeight * .05f), (int) (deviceHeight * .05f));
		layoutParams.height = (int) (deviceHeight * .1f);
		layoutParams.width = (int) (deviceWidth * .15f);
		listingImage.setLayoutParams(layoutParams);
		Glide.with(this).load(contactDetail.getOutletLogo().toString().trim()).apply(requestOptions).placeholder(R.drawable.default_image).into(listingImage);
		
		addresstxt.setText(contactDetail.getAddress().toString().trim());
		map = layout.findViewById(R.id.viewmap);

		ViewUtility.setButton(map, R.drawable.map_button_simple, R.drawable.map_button_hover, android.R.drawable.ic_dialog_map);
		// Every button gets the same five dimension arguments, so they all share one size; with
		// deviceHeight 2000 and deviceWidth 1000 these are 60, 75, 75, 0 and 160.
		ViewUtility.setButtonDimension(map, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));

		// The size is passed in raw pixels; 0.030000001f is 3% of the height, so a deviceHeight of
		// 2000 gives int 60 for determineTextSize to fit the typeface to.
		map.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(map.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		call = layout.findViewById(R.id.callus);
		ViewUtility.setButton(call, R.drawable.call_us_button_simple, R.drawable.call_us_button_hover, android.R.drawable.ic_menu_call);
		ViewUtility.setButtonDimension(call, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));
		call.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(call.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		website = layout.findViewById(R.id.viewwebsite);
		ViewUtility.setButton(website, R.drawable.view_website_button_simple, R.drawable.view_website_button_hover, R.drawable.view_website);
		ViewUtility.setButtonDimension(website, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));
		website.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(website.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		email = layout.findViewById(R.id.email);
		ViewUtility.setButton(email, R.drawable.emailus_button_simple, R.drawable.emailus_button_hover, android.R.drawable.ic_dialog_email);
		ViewUtility.setButtonDimension(email, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));
		email.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(email.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		whatsApp = layout.findViewById(R.id.whatsApp);

		// The WhatsApp button is set up only for a non-null, non-empty number; otherwise it is
		// GONE and takes no space in the layout.
		if (contactDetail.getWhatsAppNumber() != null && !contactDetail.getWhatsAppNumber().isEmpty()) {
			whatsApp.setVisibility(View.VISIBLE);
			whatsApp.setOnClickListener(whatsAppListener);
			ViewUtility.setButton(whatsApp, R.drawable.chat_with_us_button_simple, R.drawable.chat_with_us_button_hover, R.drawable.whatsapp);
			ViewUtility.setButtonDimension(whatsApp, (int) (deviceHeight * .03f), (int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0, (int) (deviceHeight * .08f));
			whatsApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(whatsApp.getTypeface(), (int) (deviceHeight * 0.030000001f)));
		} else {
			whatsApp.setVisibility(View.GONE);
		}

		call.setOnClickListener(callus);
		website.setOnClickListener(websiteview);
		email.setOnClickListener(emaillistener);
		map.setOnClickListener(maplistener);
		return layout;
	}

	private View.OnClickListener websiteview = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String webSiteURL = contactDetail.getWebsiteLink();
			if (TextUtils.isEmpty(contactDetail.getWebsiteLink()) || webSiteURL.equalsIgnoreCase("http://")) {
				Bundle bundle = new Bundle();
				bundle.putString("message", getString(R.string.no_link_available));
				bundle.putBoolean("cancelable", false);
				GenericDialogFragment.newInstance(bundle).show(getActivity().getFragmentManager(),"");
			} else {
				try {
					if (!contactDetail.getWebsiteLink().startsWith("http://") && !contactDetail.getWebsiteLink().startsWith("https://"))
						webSiteURL = "http://" +contactDetail.getWebsiteLink();
					System.out.println("web site url is:" + webSiteURL);
					Intent intent = new Intent(getActivity(), ContactWebsiteActivity.class);
					intent.putExtra(ContactWebsiteActivity.URL_KEY, webSiteURL);
					intent.putExtra(ContactWebsiteActivity.TITLE_KEY,contactDetail.getOutletName());
					startNewActivity(intent);
				} catch (ActivityNotFoundException e) {
					Bundle bundle = new Bundle();
					bundle.putString("message", getString(R.string.browserRequired));
					bundle.putBoolean("cancelable", false);
					GenericDialogFragment.newInstance(bundle).show(getActivity().getFragmentManager(),"");
				}
			}
		}
	};
	private View.OnClickListener maplistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.gc();
			Intent intent = new Intent(getActivity(),ContactMapPathActivity.class);
			// Coordinates, outlet name and address go to the map screen under that activity's own
			// key constants.
			intent.putExtra(ContactMapPathActivity.LATITUDE_KEY,contactDetail.getLatitude());
			intent.putExtra(ContactMapPathActivity.LONGITUDE_KEY,contactDetail.getLongitude());
			intent.putExtra(ContactMapPathActivity.TITLE_KEY,contactDetail.getOutletName());
			intent.putExtra(ContactMapPathActivity.ADDRESS_KEY,contactDetail.getAddress());
			startNewActivity(intent);
		}
	};
	
	
	private View.OnClickListener callus = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// PHONE_TYPE_NONE means the device has no telephony radio, so an alert says calling is
			// not supported instead of opening the dialer.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int phoneType = tm.getPhoneType();
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
				call_deniend(context);
			} else {
				// If either number is empty the choice dialog is skipped and the primary is
				// confirmed. When the primary is the empty one, the confirm dialog has an empty
				// title and call falls back to the secondary, so primary "" with secondary "+65
				// 1234" dials the secondary.
				if (TextUtils.isEmpty(contactDetail.getPContactNo().toString().trim()) || TextUtils.isEmpty(contactDetail.getSContactNo().toString().trim())) {
					call_confirm_dialog(contactDetail.getPContactNo().toString().trim());
				} else {
					// With both numbers present, a custom dialog lists them with one button each,
					// and each button opens its own confirm dialog.
					Dialog dialog = new Dialog(context);
					// requestWindowFeature must be called before setContentView, or the platform
					// throws an exception.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.call_us_dialog);
					dialog.setTitle(getString(R.string.call_us));
					ButtonFloat first_button = dialog.findViewById(R.id.first_button);
					ButtonFloat second_button = dialog.findViewById(R.id.second_button);
					TextView telephone_number_one = dialog.findViewById(R.id.primary_number_text_view);
					TextView telephone_number_two = dialog.findViewById(R.id.secondary_number_text_view);
					telephone_number_one.setText(contactDetail.getPContactNo().toString().trim());
					telephone_number_two.setText(contactDetail.getSContactNo().toString().trim());
					first_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							call_confirm_dialog(contactDetail.getPContactNo().toString().trim());
						}
					});
					second_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							call_confirm_dialog(contactDetail.getSContactNo().toString().trim());
						}
					});
					dialog.show();
				}
		    }
		    
		}
	};
	private View.OnClickListener whatsAppListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// appInstalledOrNot either opens a chat with the model's WhatsApp number or, if the
			// package is not installed, its store page.
			appInstalledOrNot("com.whatsapp");
		}
	};

	private View.OnClickListener emaillistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to apps that handle email; the recipient
			// is the address cached in emailid.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Nice App");
			try {
				// Started through a chooser so the user picks the mail app; if no app can take the
				// intent, a toast is shown instead.
				context.startActivity(Intent.createChooser(emailIntent, getString(R.string.button_email)));
				
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(context, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
			}
		}
	};

	// Dials the given number, or the secondary number when none is given.
	private void call(String phone_number) {
		if (!TextUtils.isEmpty(phone_number)) {
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			try {
				// The number is URL-encoded as UTF-8, so '+' becomes "%2B" and a space becomes
				// "%20". For example, "+65 1234" becomes "%2B65%201234". ACTION_DIAL only opens the
				// dialer and does not place the call.
				callIntent.setData(Uri.parse("tel:" + URLEncoder.encode(phone_number,"UTF-8").replace("+", "%20")));
				startActivity(callIntent);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// Fallback for an empty number: the secondary number is encoded and dialled the same
			// way.
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			try {
				callIntent.setData(Uri.parse("tel:" + URLEncoder.encode(contactDetail.getSContactNo().toString().trim(),"UTF-8").replace("+", "%20")));
				startActivity(callIntent);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the number as the dialog title; only the positive button goes on to call, and cancel
	 * just closes the dialog.
	 */
	private final void call_confirm_dialog(final String phone_number) {
		
		 final  AlertDialog.Builder  alert = new AlertDialog.Builder(context);
		 alert.setTitle(phone_number);
		 alert.setPositiveButton(getString(R.string.callText),new DialogInterface.OnClickListener() 
		 {
		 		public void onClick(DialogInterface dialog, 
		              int whichButton) 
		    	{
		               call(phone_number);
		        }

		   });
		        alert.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener()
		         {
		                 public void onClick(DialogInterface dialog,int whichButton)
		                 {
		                         dialog.dismiss();
		            
		                 }
		       });
		       
    
    alert.show();
	}

	/**
	 * Uses the context passed in rather than the field to build a single-button alert saying the
	 * device cannot make calls.
	 */
	private final void call_deniend(Context context_details) {
		
		 final  AlertDialog.Builder  alert = new AlertDialog.Builder(context_details);
		 alert.setTitle(getString(R.string.callingNotSupported));
			alert.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() 
		       {
		                 public void onClick(DialogInterface dialog, int whichButton)
		                 {
		                         dialog.dismiss();
		                 }
		       });
		       alert.create();
		       alert.show();
	}

	private void appInstalledOrNot(String url) {
		// getPackageInfo throws NameNotFoundException when the package is not installed, which
		// sends the user to the store page instead.
		PackageManager packageManager = getContext().getPackageManager();
		try {
			packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The number is appended to the link as stored, without encoding, and the intent is
			// pinned to the WhatsApp package.
			String nPhone = "https://api.whatsapp.com/send?phone="+contactDetail.getWhatsAppNumber();
			intent.setPackage("com.whatsapp");
			intent.setData(Uri.parse(nPhone));
			// If no activity in that package handles the link, resolveActivity returns null and
			// the tap does nothing.
			if (intent.resolveActivity(packageManager) != null) {
				getContext().startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
		}
	}

	@Override
	public String getTitle() {
		return null;
	}
}
