/*
 * Lets a user write a short fan wall comment and post it under their Facebook name and picture.
 * Pressing post hides the keypad, checks that the text is not blank and starts a Facebook login.
 * The login result reaches the registered callback only because onActivityResult forwards it to
 * mCallbackManager. On login success, a Graph request for /me fills pictureUrl and Username, and
 * only then does postMessage send the comment with those values through ApiClient. The server
 * reply comes back through onSuccess or onError, while separate buttons clear the text or open the
 * list of posted comments.
 */
package com.seltetix.create.app.v2.fanwall;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.create.app.asia.cat_shop.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.FormResponseModel;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class FanWallActivity extends ModuleBaseActivity implements
		ApiInterface.OnComplete {

	/**
	 * Its text is capped at 159 characters by the watcher added in onCreate, and it is read
	 * trimmed both by validation and when posting.
	 */
	private EditText comment;

	/**
	 * Both this field and Username are filled from the Graph reply just before postMessage runs
	 * and are sent as image_link and name; they stay empty strings until a login has succeeded.
	 */
	private String pictureUrl = "";
	private String Username = "";
	private CallbackManager mCallbackManager;

	private PendingAction pendingAction = PendingAction.NONE;
	public static final String PENDING_ACTION_BUNDLE_KEY = "com.seltetix.create.app.v2.fanwall:PendingAction";

	private Button postButton;

	private enum PendingAction {
		NONE
	}

	View.OnClickListener see_comments_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(FanWallActivity.this,
					FanWallCommentsActivity.class);

			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

		}
	};
	boolean onclickonPost = false;

	View.OnClickListener postlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Utility.hideSoftKeypad(FanWallActivity.this);
			// Each valid press starts a login; the actual posting happens later inside the Graph
			// callback, not here.
			if (is_valid())
				loginWithFacebookAccount();
		}
	};

	View.OnClickListener cancellistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only empties the field; comments already posted are not touched.
			comment.setText("");

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Initializes the SDK before the CallbackManager and LoginManager are used below.
		FacebookSdk.sdkInitialize(getApplicationContext());

		// Inflates activity_fan_wall through the base class, so every findViewById call below must
		// come after it.
		setActionBar(false, R.layout.activity_fan_wall, "");

		postButton = (Button) findViewById(R.id.postbutton);
		ViewUtility.setButton(postButton, R.drawable.choose_camera_simple,
				R.drawable.choose_camera_hover,
				R.drawable.ic_menu_start_conversation);
		/** Dimensions scaled to the screen size **/
		ViewUtility.setButtonDimension(postButton, (int) (deviceHeight * .03f),
				(int) (deviceWidth * .075f), (int) (deviceWidth * .075f), 0,
				(int) (deviceHeight * .08f));
		postButton.setOnClickListener(postlistener);

		mCallbackManager = CallbackManager.Factory.create();
		// WEB_ONLY makes the login run in a web dialog rather than through an installed app.
		LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY);
        // This callback fires only when mCallbackManager receives the login result from
        // onActivityResult.
        LoginManager.getInstance().registerCallback(
                mCallbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    	
                    	 AccessToken accessToken = loginResult.getAccessToken();

                         // Asks for the user's profile with the fields from getRequestParameters;
                         // the reply arrives asynchronously, so postMessage runs only once it is
                         // handled.
                         GraphRequest request = new GraphRequest(
                             accessToken, 
                             "/me", 
                             getRequestParameters(), 
                             HttpMethod.GET, 
                             new GraphRequest.Callback() {
                                 public void onCompleted(GraphResponse response) {
                                     try {
                                         JSONObject obj = response.getJSONObject();
                                         String id = obj.getString("id");

                                         // The picture URL is built from the user id rather than
                                         // taken from the picture field of the reply, and it asks
                                         // for the large size.
                                         pictureUrl = "http://graph.facebook.com/" + id + "/picture?type=large";
                                         System.out.println("picture url is:"+ pictureUrl);

                                         Username =obj.getString("name");

                                         // The comment text is read when the Graph reply arrives,
                                         // not when post was pressed.
                                         postMessage();

                                     } catch(Exception e) {
                                           // If the reply lacks an id or name, nothing is posted
                                           // and the generic error dialog is shown.
                                           e.printStackTrace();
                                           ApiClient.showErrorDialogWithoutFinish(FanWallActivity.this);
                                     }
                                 }
                             });
                         request.executeAsync();

                    }

                    // Cancelling the login, like the empty onError below, leaves the comment
                    // unposted and shows no message.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });

		Button see_commments_button = (Button) findViewById(R.id.see_comments_button);
		ViewUtility.setButton(see_commments_button,
				R.drawable.choose_camera_simple,
				R.drawable.choose_camera_hover,
				R.drawable.ic_menu_start_conversation);
		/** Dimensions scaled to the screen size **/
		ViewUtility.setButtonDimension(see_commments_button,
				(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		see_commments_button.setOnClickListener(see_comments_listener);

		Button cancel_button = (Button) findViewById(R.id.cancelbutton);
		ViewUtility.setButton(cancel_button, R.drawable.cancel_button_simple,
				R.drawable.cancel_button_hover,
				android.R.drawable.ic_menu_close_clear_cancel);
		/** Dimensions scaled to the screen size **/
		ViewUtility.setButtonDimension(cancel_button,
				(int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f),
				(int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

		cancel_button.setOnClickListener(cancellistener);

		comment = (EditText) findViewById(R.id.post);
		ViewUtility.setEditTextDimension(comment,
				(int) (deviceHeight * 0.02f), (int) (deviceHeight * 0.02f),
				(int) (deviceHeight * 0.02f), 0);
		// The field is 15% of the screen height, with text anchored top-left, so multi-line input
		// starts at the top.
		comment.setHeight((int) (deviceHeight * 0.15f));
		comment.setGravity(Gravity.TOP | Gravity.LEFT);

		comment.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// When the text reaches 160 characters it is cut to the first 159 and the cursor
				// is moved to the end; for example, typing a 160th character leaves 159. The
				// setText call re-enters this watcher with length 159, which ends the cycle.
				if (s.length() >= 160) {
					comment.setText(comment.getText().subSequence(0, 159));
					comment.setSelection(159);
				}
			}
		});
	}

	private Bundle getRequestParameters() {
	    Bundle parameters = new Bundle(1);
	    // Asks for email, picture and name, though the callback reads only id and name from the
	    // reply.
	    parameters.putString("fields", "email,picture,name");
	    return parameters;
	}
	
	@Override
	public void onBackPressed() {
		// Closes the screen with a left-to-right slide.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void loginWithFacebookAccount() {
		// Requests the public_profile and email read permissions; the result comes back through
		// onActivityResult to the callback registered in onCreate.
		LoginManager.getInstance().logInWithReadPermissions(this,
				Arrays.asList("public_profile", "email"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores only the enum's name under PENDING_ACTION_BUNDLE_KEY.
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Without this forwarding, the login callback registered in onCreate would never fire and
		// nothing would be posted.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private boolean is_valid() {

		// The shake animation plays on the field together with the error text when validation
		// fails.
		final Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);

		boolean is_valid = true;
		// The text is trimmed first, so a comment made only of spaces counts as empty and is
		// rejected.
		if (TextUtils.isEmpty(comment.getText().toString().trim())) {
			comment.setError(getString(R.string.addCommentText));
			comment.startAnimation(anim);
			is_valid = false;

		}

		return is_valid;
	}

	private void postMessage() {

		Date date = new Date();

		// Display a date in year, month, day format
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Uses the device's current local date as a four-digit year followed by a zero-padded
		// two-digit month and day.
		String today = formatter.format(date);
		// All values are strings. The name and image_link come from the Graph reply, relation_id
		// from the shared GlobalSingleton value, and application_id and app_user_id from
		// ApiParameters.
		HashMap<String, String> fanWallCommentRequestMap = new HashMap<String, String>();
		fanWallCommentRequestMap
				.put("application_id", ApiParameters
						.getAppId(FanWallActivity.this));
		fanWallCommentRequestMap.put("name", Username);
		fanWallCommentRequestMap
				.put("message", comment.getText().toString().trim());
		fanWallCommentRequestMap.put("date", today);
		fanWallCommentRequestMap.put("image_link", pictureUrl);
		fanWallCommentRequestMap.put("app_user_id", ApiParameters
				.getAppUserId(FanWallActivity.this));
		fanWallCommentRequestMap.put("relation_id",
				GlobalSingleton.currentlyRelationId);

		// The activity is passed as the OnComplete listener, so the reply arrives in onSuccess or
		// onError below; genericProgressDialog is handed over along with the request.
		ApiClient.ModuleManagement.postFanWallMessage(FanWallActivity.this,
				genericProgressDialog, fanWallCommentRequestMap,
				FanWallActivity.this);

	}

	@Override
	public void onSuccess(Object object) {

		// Only a FormResponseModel is handled; null or any other type leads to the generic error
		// dialog.
		if (object != null && object instanceof FormResponseModel) {

			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			postButton.setEnabled(true);

			try {
				FormResponseModel formResponseModel = (FormResponseModel) object;

				// Status "1", compared without regard to case, means success; a null status throws
				// inside the try and leads to the generic error dialog instead.
				if (formResponseModel.getStatus().equalsIgnoreCase("1")) {
					Bundle bundle = new Bundle();
					bundle.putString("message",
							getString(R.string.fanwall_success));
					// The bundle marks the dialog as not cancelable, and the comment is cleared
					// only from its positive button listener.
					bundle.putBoolean("cancelable", false);

					GenericDialogFragment genericDialog = GenericDialogFragment
							.newInstance(bundle);
					genericDialog.show(getFragmentManager(), "");

					genericDialog
							.setDialogPositiveButtonClickListener(new GenericDialogFragment.DialogPositiveButtonClickListener() {
								@Override
								public void onPositiveClick(
										DialogInterface dialog) {
									dialog.dismiss();
									comment.setText("");
								}
							});

				} else {
					Bundle bundle = new Bundle();
					// On any other status the server's error text is shown, and the comment is
					// kept so it can be sent again.
					bundle.putString("message", formResponseModel.getError());
					bundle.putBoolean("cancelable", false);

					GenericDialogFragment genericDialog = GenericDialogFragment
							.newInstance(bundle);
					genericDialog.show(getFragmentManager(), "");
				}

			} catch (Exception e) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialogWithoutFinish(FanWallActivity.this);
			}
		} else {
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialogWithoutFinish(FanWallActivity.this);
		}
	}

	@Override
	public void onError(RestError restError) {
		// Re-enables posting and hides the progress view before showing the generic error, leaving
		// the comment text in place.
		postButton.setEnabled(true);
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);

		ApiClient.showErrorDialogWithoutFinish(FanWallActivity.this);

	}
}
