/*
 * Lets the user pick an image from the gallery or capture one with the camera, previews it, and
 * hands it to a mail app addressed to the merchant. The gallery and camera buttons start
 * activities for result with request codes 1 and 2, and onActivityResult decodes the returned
 * image into the preview while swapping relativeLayout1 for image_preview_layout. mFileUri is the
 * shared state: set from the gallery result or to the FileProvider URI of the capture file, and
 * attached by the send listener. Camera capture first passes a permission check under code 102,
 * and the capture path and URI are kept in the instance state so a recreated activity can still
 * decode the result.
 */
package com.seltetix.create.app.v2.cameratab;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CameraActivity extends ModuleBaseActivity {
	private ImageView camera_image_view;
	/**
	 * Request code of the gallery picker; onActivityResult matches it for the gallery branch, and
	 * CAMERA_REQUEST for the capture branch.
	 */
	private static final int REQUEST_CODE = 1;
	/**
	 * URI of the current image, either the picked gallery item or the FileProvider URI of the
	 * capture file; send_photo_listener attaches it, and a failed gallery load sets it to null.
	 */
	public Uri mFileUri = null;
	/**
	 * relativeLayout1 and image_preview_layout are always switched together so only one of them is
	 * visible.
	 */
	private RelativeLayout relativeLayout1;
	private RelativeLayout image_preview_layout;
	private static final int CAMERA_REQUEST = 2;
	String email;
	/**
	 * Absolute path of the capture target; the camera app only gets the content URI, while
	 * BitmapFactory decodes the capture from this path.
	 */
	private String mCurrentPhotoPath;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The activity may be destroyed while the camera app runs; restoring path and URI here
		// lets onActivityResult decode the capture afterwards. The keys must match
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
			mFileUri = savedInstanceState.getParcelable("mFileUri");
		}
		setActionBar(false,R.layout.activity_camera, "");
		
		relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
		image_preview_layout = (RelativeLayout)findViewById(R.id.image_preview_layout);
		Button camera_choose_from_gallery = (Button)findViewById(R.id.camera_choose_from_gallery);
		ViewUtility.setButton(camera_choose_from_gallery, R.drawable.choose_gallery_simple, R.drawable.choose_gallery_hover, android.R.drawable.ic_menu_gallery);
		ViewUtility.setButtonDimension(camera_choose_from_gallery,(int)(deviceHeight * 0.03f),(int)(deviceWidth * 0.075f),(int)(deviceWidth * 0.075f),0,(int) (deviceHeight * 0.1f));
		Button camera_button = (Button)findViewById(R.id.camera_choose_from_camera_button);
		ViewUtility.setButton(camera_button, R.drawable.choose_camera_simple, R.drawable.choose_camera_hover, android.R.drawable.ic_menu_camera);
		ViewUtility.setButtonDimension(camera_button,(int)(deviceHeight * 0.03f),(int)(deviceWidth * 0.075f),(int)(deviceWidth * 0.075f),0,(int) (deviceHeight * 0.1f));
		Button camera_cancel_button = (Button)findViewById(R.id.camera_cancel_button);
		ViewUtility.setButton(camera_cancel_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, android.R.drawable.ic_menu_close_clear_cancel);
		ViewUtility.setButtonDimension(camera_cancel_button,(int)(deviceHeight * 0.03f),(int)(deviceWidth * 0.075f),(int)(deviceWidth * 0.075f),0,(int) (deviceHeight * 0.1f));
		camera_image_view = (ImageView)findViewById(R.id.camera_image_view);
		Button send_us_photo_button = (Button)findViewById(R.id.send_us_photo_button);
		ViewUtility.setButton(send_us_photo_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(send_us_photo_button,(int)(deviceHeight * 0.03f),(int)(deviceWidth * 0.075f),(int)(deviceWidth * 0.075f),0,(int) (deviceHeight * 0.1f));
		Button photo_cancel_button = (Button)findViewById(R.id.photo_cancel_button);
		ViewUtility.setButton(photo_cancel_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, android.R.drawable.ic_menu_close_clear_cancel);
		ViewUtility.setButtonDimension(photo_cancel_button,(int)(deviceHeight * 0.03f),(int)(deviceWidth * 0.075f),(int)(deviceWidth * 0.075f),0,(int) (deviceHeight * 0.1f));
		camera_choose_from_gallery.setOnClickListener(choose_image_listener);
		camera_button.setOnClickListener(open_camera_listener);
		camera_cancel_button.setOnClickListener(cancel_button_listener);
		send_us_photo_button.setOnClickListener(send_photo_listener);
		photo_cancel_button.setOnClickListener(photo_cancel_listener);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
		outState.putParcelable("mFileUri", mFileUri);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
	
	/**
	 * Only returns to the choice layout; mFileUri keeps its value.
	 */
	private OnClickListener photo_cancel_listener = new OnClickListener()
	{

		@Override
		public void onClick(View arg0) {
			relativeLayout1.setVisibility(View.VISIBLE);
			image_preview_layout.setVisibility(View.GONE);
		}
		
	};
	
	
	private OnClickListener send_photo_listener = new OnClickListener()
	{

		@Override
		public void onClick(View arg0) {
			Intent email_intent = new Intent(Intent.ACTION_SEND);
			// The JPEG type is declared whatever the source image's actual type is, and it limits
			// which apps match the query below.
			email_intent.setType("image/jpeg");
			// sets the default recipient to the merchant's address
			email = globalSingleton.getMerchantDetail().getEmail();



			// Among all matching activities, the last one whose package ends in ".gm" or whose
			// class name contains "gmail" is kept; no other mail app is chosen, and with none
			// found the toast is shown instead.
			final PackageManager pm = getPackageManager();
			final List<ResolveInfo> matches = pm.queryIntentActivities(email_intent, 0);
			ResolveInfo best = null;
			for (final ResolveInfo info : matches)
				if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
			if (best != null) {
				// Setting the class name pins the intent to the chosen activity before it is
				// wrapped in the chooser.
				email_intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
				email_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
				email_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.photoAttachmentTitleText));
				email_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.photoAttachmentMsgText));
				email_intent.putExtra(Intent.EXTRA_STREAM, mFileUri);
				startActivity(Intent.createChooser(email_intent, "Email:"));
				// The layouts switch back as soon as the chooser starts, without waiting for the
				// mail app to finish.
				relativeLayout1.setVisibility(View.VISIBLE);
				image_preview_layout.setVisibility(View.GONE);
			} else {
				Toast.makeText(getApplicationContext(),"No Email client found.",Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	
	private OnClickListener open_camera_listener = new OnClickListener()
	{

		@Override
		public void onClick(View arg0) {
			// If permissions are already held, capture starts at once; when this returns false,
			// onRequestPermissionsResult starts the capture under the same code 102 once the user
			// grants.
			if(Utility.checkPermissionsInActivity(102,CameraActivity.this)) {
				tekePicFromCamera();
			}
		}
		
	};
	
	private OnClickListener choose_image_listener = new OnClickListener()
	{

		@Override
		public void onClick(View arg0) {
			 // GET_CONTENT with CATEGORY_OPENABLE asks only for items that can be opened as a
			 // stream, which decodeUri needs because it opens the URI twice.
			 Intent intent = new Intent();
             intent.setType("image/*");
             intent.setAction(Intent.ACTION_GET_CONTENT);
             intent.addCategory(Intent.CATEGORY_OPENABLE);
             startActivityForResult(intent,REQUEST_CODE);
		}
		
	};
	
	private OnClickListener cancel_button_listener = new OnClickListener()
	{

		@Override
		public void onClick(View arg0) {
			// Unlike onBackPressed, this closes the screen without the slide animation.
			finish();
		}
		
	};
	private void tekePicFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Does nothing when no app handles ACTION_IMAGE_CAPTURE.
		if (intent.resolveActivity(getPackageManager()) != null) {
			// The file name is fixed, so each capture overwrites the previous Pic.jpg in the
			// external storage root.
			File photoFile = new File(Environment.getExternalStorageDirectory(),"Pic.jpg");
			mCurrentPhotoPath = photoFile.getAbsolutePath();
			// The camera app writes through this content URI, which the FileProvider builds from
			// the authority in Constants.FILE_PROVIDER_AUTHORITY.
			mFileUri = FileProvider.getUriForFile(this, Constants.FILE_PROVIDER_AUTHORITY, photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
			// With EXTRA_OUTPUT set, the image lands in the file, so the capture branch of
			// onActivityResult reads mCurrentPhotoPath and never the result intent.
			startActivityForResult(intent, CAMERA_REQUEST);
		}

	}
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A single denial fails the whole request, as does an empty grantResults array (the
		// request was interrupted).
		boolean permissionAccepted = grantResults.length > 0;
		for (int singlePermissionStatus : grantResults) {
			if (singlePermissionStatus == PackageManager.PERMISSION_DENIED) {
				permissionAccepted = false;
				break;
			}
		}
		switch (requestCode) {

			case 102: {
				if (permissionAccepted) {
					tekePicFromCamera();
				} else {
					// When the rationale is due for both permissions the user may still be asked
					// later, so the screen just closes; otherwise, as after a permanent denial,
					// the dialog offers the app's settings page.
					if (this.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && this.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
						finish();
					} else {
						//Go to the setting
						DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(this, getString(R.string.write_external_permission_with_camera), new DialogUtils.SuccessAndCancelCallBack() {
							@Override
							public void onClickOk() {
								// The "package" URI opens this app's details screen in Settings;
								// the activity finishes whether the user goes there or cancels.
								Intent i = new Intent();
								i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								i.setData(Uri.fromParts("package", getPackageName(), null));
								startActivity(i);
								finish();
							}

							@Override
							public void onClickCancel() {
								finish();
							}
						});
					}
				}

			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	    // Any exception in either branch is caught, the choice buttons are shown again with a
	    // toast, and super.onActivityResult still runs.
	    try {
            if (requestCode == REQUEST_CODE  && resultCode == RESULT_OK) {
                relativeLayout1.setVisibility(View.GONE);
                image_preview_layout.setVisibility(View.VISIBLE);

                        try {

                            // The picked URI is stored before decoding, so a later send attaches
                            // the original item and not the downscaled preview.
                            mFileUri = data.getData();
                            // decodeUri picks a power-of-two sample size so the preview keeps both
                            // sides near 50 px or more; see the loop there.
                            Bitmap bitmap = decodeUri(this, data.getData(), 50);
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            if (bitmap.getHeight() > 1200 || bitmap.getWidth() > 1200) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                            }

                            camera_image_view.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // The URI is cleared and the exception rethrown so the outer catch
                            // restores the choice layout and shows the toast.
                            mFileUri = null;
                            throw e;
                        }
            }
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && resultCode == RESULT_OK) {
                relativeLayout1.setVisibility(View.GONE);
                image_preview_layout.setVisibility(View.VISIBLE);

                // Get the dimensions of the View
                int targetW = camera_image_view.getWidth();
                int targetH = camera_image_view.getHeight();

                // Get the dimensions of the bitmap
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // The bounds-only pass fills outWidth and outHeight without allocating pixels.
                bmOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
                int photoW = bmOptions.outWidth;
                int photoH = bmOptions.outHeight;

                // Determine how much to scale down the image
                int scaleFactor = 1;
                if (targetW > 0 && targetH > 0) {
                    // A 4000x3000 photo in a 1000x800 view gives min(4, 3) = 3, which the decoder
                    // rounds down to 2; integer division makes a photo smaller than the view give
                    // 0, which the decoder treats as 1.
                    scaleFactor = Math.min(photoW/targetW, photoH/targetH);


                }

                // Decode the image file into a Bitmap sized to fill the view
                bmOptions.inJustDecodeBounds = false;
                bmOptions.inSampleSize = scaleFactor;
                bmOptions.inPurgeable = true;

                // If the file cannot be decoded, decodeFile returns null and the preview stays
                // empty without reaching the catch below.
                Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
                camera_image_view.setImageBitmap(bitmap);

            }
        }
        catch(Exception e) {
            // Any failure in either branch shows the choice layout again and reports it with a
            // toast.
            relativeLayout1.setVisibility(View.VISIBLE);
            image_preview_layout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Unable to load image.",Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
	}



	 /**
	  * Decodes in two passes, bounds first and then pixels with the chosen sample size; the URI is
	  * opened a second time because the first stream has already been read.
	  */
	 public static Bitmap decodeUri(Context c, Uri uri, final int requiredSize)
	            throws FileNotFoundException {
	        BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inJustDecodeBounds = true;
	        // openInputStream throws FileNotFoundException when the URI cannot be opened, which is
	        // why the method declares it.
	        InputStream in = c.getContentResolver().openInputStream(uri);
	        try {
	            BitmapFactory.decodeStream(in, null, o);
	        } finally {
	            closeQuietly(in);
	        }

	        int width_tmp = o.outWidth, height_tmp = o.outHeight;
	        int scale = 1;

	        // Halves while both halved sides stay at least requiredSize: 1600x1200 with 50 passes
	        // 800x600, 400x300, 200x150 and 100x75, then stops because 75 / 2 = 37 < 50, giving
	        // scale 16.
	        while (true) {
	            if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
	                break;
	            }
	            width_tmp /= 2;
	            height_tmp /= 2;
	            scale *= 2;
	        }

	        BitmapFactory.Options o2 = new BitmapFactory.Options();
	        o2.inSampleSize = scale;
	        InputStream in2 = c.getContentResolver().openInputStream(uri);
	        try {
	            // decodeStream returns null if the data cannot be decoded, so callers get null
	            // rather than an exception in that case.
	            return BitmapFactory.decodeStream(in2, null, o2);
	        } finally {
	            closeQuietly(in2);
	        }
	    }

	 /**
	  * Accepts null and drops any IOException from close, so a close failure in the finally blocks
	  * never replaces the decode result or the exception in flight.
	  */
	 private static void closeQuietly(InputStream in) {
	        if (in == null) {
	            return;
	        }
	        try {
	            in.close();
	        } catch (IOException ignored) {
	        }
	    }


}
