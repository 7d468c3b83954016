/*
 * Runs the bank-transfer payment step of checkout: it shows the amount due and the bank details
 * from the launching intent, lets the user attach a receipt image from the camera or gallery, and
 * then places the order and uploads the receipt. Submitting goes through SubmitImage, which calls
 * callOrderInfoApi first, or goes straight to ImageUploadApi when order_id was kept from an
 * earlier successful order call. A successful upload opens ThankYouActivity. mCurrentPhotoPath is
 * shared state: the camera and gallery flows set it, and both the preview decoder and the uploader
 * read it. Permission results for request code 102 decide whether the image chooser reopens, the
 * app settings are offered, or the activity finishes.
 */
package com.seltetix.create.app.v2.estore;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.constants.Constants;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.ImageUploadResponse;
import com.seltetix.create.app.v2.estore.model.OrderInfoRequestModel;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;

import retrofit.mime.TypedFile;

public class BankTransferActivity extends ModuleBaseActivity implements View.OnClickListener {

    /**
     * Request code for the gallery pick. onActivityResult tells it apart from CAMERA_REQUEST and
     * from request code 100.
     */
    private static final int REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST = 2;
    /**
     * Uri of the last chosen image: the FileProvider Uri of the capture file for the camera, or
     * the Uri returned by the picker for the gallery.
     */
    public Uri mFileUri = null;
    private ImageView uploadedImage;
    /**
     * Path that is decoded for the preview and sent as the upload file. The camera flow sets it
     * before launching the capture, and the gallery flow sets it after the pick returns.
     */
    private String mCurrentPhotoPath;
    private TextView txt_file_upload;
    private ImageView imgRemoveImage;
    private OrderInfoRequestModel orderInfoRequestModel;
    private String colorCode;
    /**
     * Null until callOrderInfoApi gets status "1". Once set, later submits skip placing the order
     * and only retry the upload.
     */
    private String order_id;
    /**
     * Amount from the "total" intent extra, defaulting to 0. It is shown in the step-one text and
     * sent to analytics as a string.
     */
    double total = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Colours the next button from the app config's tab colours, with a matching 1px stroke
        // and a corner radius of 3. Color.parseColor throws IllegalArgumentException if a
        // configured code is malformed.
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_bank_tranfer1, getString(R.string.label_bank_transfer));
        Button bt_next = (Button) findViewById(R.id.bt_next);
        bt_next.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        gd.setCornerRadius(3);

        gd.setStroke(1, Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        bt_next.setBackground(gd);
        bt_next.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        initView();
        // Must run after initView, because it uses imgRemoveImage and txt_file_upload, which
        // initView assigns. In the other order it would throw a NullPointerException.
        setlistener(bt_next);
    }

    private void setlistener(final Button bt_next) {
        bt_next.setOnClickListener(this);
        imgRemoveImage.setOnClickListener(this);
        txt_file_upload.setOnClickListener(this);
    }

    private void initView() {
        Intent intent = getIntent();
        total = intent.getDoubleExtra("total", 0);
        // Kept for callOrderInfoApi, which sends it to place the order at submit time.
        orderInfoRequestModel = (OrderInfoRequestModel) intent.getSerializableExtra("place_order_detail");

        String bankDetailString = intent.getStringExtra("bank_detail");
        TextView txt_head = (TextView) findViewById(R.id.txt_Bt);
        txt_head.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

        TextView txt_bt_description = (TextView) findViewById(R.id.txt_bt_description);
        txt_bt_description.setTypeface(TypefaceUtil.getTypeFace());

        TextView txt_stepOne = (TextView) findViewById(R.id.txt_stepOne);
        txt_stepOne.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

        TextView txt_stepOne_description = (TextView) findViewById(R.id.txt_stepOne_description);
        txt_stepOne_description.setTypeface(TypefaceUtil.getTypeFace());
        Resources res = getResources();
        // The amount is wrapped in <b> tags so that Html.fromHtml renders it bold. String.format
        // places it only if step_one_desc contains a format specifier; extra arguments are ignored
        // otherwise.
        String text = "<b>" + String.valueOf(globalSingleton.getCurrency() + " " + Utility.round(String.valueOf(total))) + "</b> ";
        txt_stepOne_description.setText(Html.fromHtml(String.format(res.getString(R.string.step_one_desc), text)));
        TextView txt_account = (TextView) findViewById(R.id.txt_account);
        txt_account.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);

        TextView bank_detail = (TextView) findViewById(R.id.bank_detail);
        bank_detail.setTypeface(TypefaceUtil.getTypeFace());
        bank_detail.setText(bankDetailString);
        // Tapping the bank details copies them to the clipboard through onClick.
        bank_detail.setOnClickListener(this);


        TextView txt_stepTwo = (TextView) findViewById(R.id.txt_stepTwo);
        txt_stepTwo.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        TextView txt_stepTwo_description = (TextView) findViewById(R.id.txt_stepTwo_description);
        txt_stepTwo_description.setTypeface(TypefaceUtil.getTypeFace());
        txt_file_upload = (TextView) findViewById(R.id.txt_file_upload);
        txt_file_upload.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        uploadedImage = (ImageView) findViewById(R.id.uploaded_image);
        imgRemoveImage = (ImageView) findViewById(R.id.img_remove_image);
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click, though only the bank_detail case uses it.
        final TextView bank_detail = (TextView) findViewById(R.id.bank_detail);
        switch (v.getId()) {
            case R.id.bt_next:
                SubmitImage();
                break;
            case R.id.txt_file_upload:
                // The chooser opens right away only when this check returns true. Results for the
                // same code 102 are handled in onRequestPermissionsResult, which calls uploadFile
                // once every permission is granted.
                if (Utility.checkPermissionsInActivity(102, BankTransferActivity.this)) {
                    uploadFile();
                }
                break;
            case R.id.img_remove_image:
                removeImage();
                break;
            case R.id.bank_detail:
                copyDetail(bank_detail);
                break;
        }
    }

    private void copyDetail(TextView bank_detail) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the text as displayed, as plain text under the label "Bank Detail".
        ClipData clip = ClipData.newPlainText("Bank Detail", bank_detail.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), R.string.bank_detail_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only toggles visibility and does not clear mCurrentPhotoPath. SubmitImage treats a hidden
     * preview as no receipt attached.
     */
    private void removeImage() {
        imgRemoveImage.setVisibility(View.GONE);
        uploadedImage.setVisibility(View.GONE);
        txt_file_upload.setVisibility(View.VISIBLE);
    }

    private void SubmitImage() {
        // The preview's visibility is the only test for an attached receipt.
        if (uploadedImage.getVisibility() == View.VISIBLE) {
            // Reusing a stored order_id means a retry after a failed upload does not place a
            // second order.
            if (order_id != null) {
                ImageUploadApi(order_id);
            } else {
                callOrderInfoApi();
            }
        } else {
            // The dialog is made non-cancelable, so the user must dismiss it explicitly.
            Bundle bundle = new Bundle();
            bundle.putString("message", getString(R.string.image_upload_erroe));
            bundle.putBoolean("cancelable", false);
            GenericDialogFragment genericDialogFragment = GenericDialogFragment.newInstance(bundle);
            genericDialogFragment.show(BankTransferActivity.this.getFragmentManager(), "");
        }
    }

    private void ImageUploadApi(String id_for_delivery) {
        // Wraps the file at mCurrentPhotoPath as a multipart part and sends it with the given
        // order id.
        TypedFile typedFile = new TypedFile("multipart/form-data", new File(mCurrentPhotoPath));
        ApiClient.ModuleManagement.uploadReceiptBankTransfer(this, genericProgressDialog, typedFile, id_for_delivery, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                // A response of another type, or a null status, which throws inside the try, also
                // ends in the error dialog.
                if (response != null && response instanceof ImageUploadResponse) {
                    try {
                        ImageUploadResponse orderInfo = (ImageUploadResponse) response;
                        // Only the string "true" leads to the thank-you page. Any other status
                        // shows the error dialog.
                        if ((orderInfo.getStatus()).equalsIgnoreCase("true")) {
                            launchThankYouPage();
                        } else {
                            ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                // Errors from the upload use the fragment-based error dialog with its flag set to
                // true, unlike the order-info errors.
                ApiClient.showErrorDialogOnFragment(BankTransferActivity.this, true);
            }
        });
    }

    private void launchThankYouPage() {
        Intent intent = new Intent(this, ThankYouActivity.class);
        // Reads the field order_id, not the parameter passed to ImageUploadApi. Both call paths
        // pass that same field.
        intent.putExtra("OrderID", order_id);
        intent.putExtra("paymentMode", 5);/*5:for bank transfer*/
        startActivity(intent);
    }

    private void uploadFile() {
        // Two-button dialog that lets the user choose between the camera and the gallery.
        DialogUtils.getConfirmationDialogWithTwoButton(this, getString(R.string.write_external_permission_with_camera), new DialogUtils.TwoCallBack() {
            @Override
            public void onClickCamera() {
                takePicFromCamera();
            }

            @Override
            public void onClickGallery() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void takePicFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles image capture, nothing happens and no message is shown.
        if (cameraIntent.resolveActivity(this.getPackageManager()) != null) {
            // The fixed name Pic.jpg in the external storage root means each capture overwrites
            // the previous one.
            File file = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
            // Stored before launching because the camera writes to EXTRA_OUTPUT, and the result
            // branch reads this path rather than the returned intent.
            mCurrentPhotoPath = file.getAbsolutePath();
            // The authority must match a provider declared for the app, or getUriForFile throws
            // IllegalArgumentException.
            mFileUri = FileProvider.getUriForFile(this, Constants.FILE_PROVIDER_AUTHORITY, file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception from the branches below is caught with no further action, and
        // super.onActivityResult still runs afterward.
        try {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                //upload from gallary
                imgRemoveImage.setVisibility(View.VISIBLE);
                uploadedImage.setVisibility(View.VISIBLE);
                txt_file_upload.setVisibility(View.GONE);
                // The picker's Uri is turned into a file path because decoding and uploading both
                // work on a path.
                mFileUri = data.getData();
                mCurrentPhotoPath = Utility.getPathFromUri(this, mFileUri);
                uploadBitmapImage();
            }
            // The returned intent is not read here. The image is at mCurrentPhotoPath, set in
            // takePicFromCamera.
            if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
                //upload from camera
                if (resultCode == RESULT_OK) {
                    uploadedImage.setVisibility(View.VISIBLE);
                    imgRemoveImage.setVisibility(View.VISIBLE);
                    txt_file_upload.setVisibility(View.GONE);
                    uploadBitmapImage();
                }

            }
            // Result code 100 clears all cart state. The local cart table is emptied only when
            // there is no app user id; the static selections are reset and "clear_estore" is
            // broadcast; then the app navigates home and this activity finishes with a slide
            // animation.
            if (requestCode == 100 && resultCode == RESULT_OK) {

                if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
                    CartItemTable cartItemTable = new CartItemTable();
                    cartItemTable.deleteAllItems();
                }

                CreateAppApplication.selected_cart_list.clear();
                CreateAppApplication.isExpress = false;
                CreateAppApplication.delivery_address = "";

                BroadcastUtils.send(this, "clear_estore", null);
                navigateToHome();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } catch (Exception e) {
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the on-screen preview only; no network call happens here. It decodes the file,
     * rotates it by its EXIF orientation, and downsizes it to a width of 800 when it is wider. If
     * the rotated bitmap is null, the preview is left unchanged.
     */
    public void uploadBitmapImage() {
        File imgFile = new File(mCurrentPhotoPath);
        Bitmap capturedBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        Bitmap rotatedBitmap = Utility.rotate(Utility.getExifOrientation(mCurrentPhotoPath), capturedBitmap);
        if (rotatedBitmap != null) {
            int origWidth = rotatedBitmap.getWidth();
            int origHeight = rotatedBitmap.getHeight();
            final int destWidth = 800;
            if (origWidth > destWidth) {
                // picture is wider than we want it, we calculate its target height
                int destHeight = (int) (origHeight / (origWidth / (float) destWidth));
                // we create an scaled bitmap so it reduces the image, not just trim it
                rotatedBitmap = Bitmap.createScaledBitmap(rotatedBitmap, destWidth, destHeight, false);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            uploadedImage.setImageBitmap(rotatedBitmap);
        }
    }

    private void callOrderInfoApi() {
        // Places the order using the model from the intent. Only status "1" counts as success: it
        // records the order id, logs a successful order to analytics, and chains straight into the
        // receipt upload.
        ApiClient.ModuleManagement.getEstoreProductOrderInfo(this, genericProgressDialog, orderInfoRequestModel, new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object response) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                if (response != null && response instanceof EstoreOrderDetailModel) {
                    try {
                        EstoreOrderDetailModel orderInfo = (EstoreOrderDetailModel) response;
                        if (orderInfo.getStatus().equalsIgnoreCase("1")) {
                            MixPanelAnalytics.submitEStorePlaceOrderData(((EstoreOrderDetailModel) response).getInfo().getOrderId(),
                                    getString(com.wang.avi.R.string.app_name), String.valueOf(total),
                                    MixPanelAnalytics.getCurrentDate(), true, null);
                            order_id = orderInfo.getInfo().getOrderId();
                            ImageUploadApi(order_id);
                        } else {
                            // A rejected order is logged to analytics with a null order id and the
                            // server's message before the error dialog is shown.
                            MixPanelAnalytics.submitEStorePlaceOrderData(null, getString(com.wang.avi.R.string.app_name),
                                    String.valueOf(total), MixPanelAnalytics.getCurrentDate(), false, orderInfo.getMessage());

                            ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
                        }
                    } catch (Exception e) {
                        ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
                    }
                } else {
                    ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
                }
            }

            @Override
            public void onError(RestError error) {
                // Hides the progress indicator before showing the error, so it does not stay on
                // screen behind the dialog.
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays 0 only when no grant is denied. An empty grantResults array (an interrupted
        // request) counts as denied.
        int result = grantResults.length == 0 ? 1 : 0;
        //check for permissions result
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                result = 1;
                break;
            }
        }

        // Only request code 102 is handled. If every permission is granted, the chooser reopens
        // directly.
        switch (requestCode) {
            case 102:
                if (result == 0) {
                    //launch upload file option
                    uploadFile();
                } else {
                    // Finishes when both rationales can still be shown. If either returns false,
                    // as after the user has chosen not to be asked again, the code offers the
                    // settings dialog instead.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        //finish this activity
                        finish();
                    } else {
                        // OK opens this app's details page in system settings, and both buttons
                        // finish the activity.
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(this, getString(R.string.write_external_permission_with_camera), new DialogUtils.SuccessAndCancelCallBack() {
                            @Override
                            public void onClickOk() {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onClickCancel() {
                                finish();
                            }
                        });
                    }
                }
                break;
        }
    }
}
