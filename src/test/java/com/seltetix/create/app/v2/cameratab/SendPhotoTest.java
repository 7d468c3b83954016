/*
 * Tests the send-photo module: picking a photo from the gallery or taking one with a camera app,
 * previewing it, and mailing it to the shop. Because the test package manager starts with no apps,
 * installs registers a fake activity and intent filter so the app's intents resolve to it. For the
 * camera path, takes plays the camera's part by copying the logo image to the file behind the
 * output Uri the app supplied, before the OK result is delivered. The last test recreates the
 * activity between the capture request and its result, checking that the pending photo Uri
 * survives the restart.
 */
package com.seltetix.create.app.v2.cameratab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SendPhotoTest extends AppTest {

    /**
     * The path is relative to the working directory the tests run from.
     */
    private static final File PHOTO = new File("stubs/server/data/images/logo.png");

    private static void installs(Activity screen, String packageName, String name, String action) throws Exception {
        ComponentName app = new ComponentName(packageName, name);
        // Adds the activity only when it is not already present, so repeated calls in one test
        // leave a single entry.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Intent.ACTION_SEND.equals(action)) {
            // The send filter takes image types, so it matches the app's image mail intent and no
            // other send.
            filter.addDataType("image/*");
        }
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Writes the photo where the content Uri that the app handed the camera leads.
     */
    private static void takes(Intent capture) throws Exception {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The Uri's last path segment is treated as the file name under external storage, where
        // the content Uri handed to the camera leads.
        File taken = new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment());
        Files.copy(PHOTO.toPath(), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The module with a camera installed and the camera button tapped.
     */
    private Activity cameraChosen() throws Exception {
        // Granting the camera permission lets the button tap go straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity photo = openModule(startApp(), "sendphoto");
        // A camera app is installed before the tap, so the capture intent resolves.
        installs(photo, "com.example.camera", "Camera", MediaStore.ACTION_IMAGE_CAPTURE);
        photo.findViewById(R.id.camera_choose_from_camera_button).performClick();
        return photo;
    }

    private static void showsPreview(Activity photo) {
        assertEquals(View.VISIBLE, photo.findViewById(R.id.image_preview_layout).getVisibility());
        assertNotNull(((BitmapDrawable) ((ImageView) photo.findViewById(R.id.camera_image_view)).getDrawable()).getBitmap());
    }

    @Test
    public void aPickedPhotoIsMailedToTheShop() throws Exception {
        Activity photo = openModule(startApp(), "sendphoto");
        photo.findViewById(R.id.camera_choose_from_gallery).performClick();
        Intent gallery = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/3");
        // The resolver serves the logo file's bytes for the picked Uri, so the app can decode a
        // bitmap for the preview.
        shadowOf(photo.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(PHOTO);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(photo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        showsPreview(photo);

        // The mail app is installed only after the preview, just before sending.
        installs(photo, "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail", Intent.ACTION_SEND);
        photo.findViewById(R.id.send_us_photo_button).performClick();
        // Sending starts a chooser whose wrapped intent names the mail app's package, the shop
        // address and the picked Uri as the stream.
        Intent mail = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertArrayEquals(new String[]{"shop@catshop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(picked, mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // The view with id relativeLayout1 is expected to be visible once the mail has been sent.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.relativeLayout1).getVisibility());
    }

    @Test
    public void aCameraPhotoNeedsAMailAppToBeSent() throws Exception {
        Activity photo = cameraChosen();

        // The camera writes the photo where the app asked, then answers OK.
        Intent capture = shadowOf(photo).getNextStartedActivityForResult().intent;
        // The photo is written before the result arrives, as a real camera would do.
        takes(capture);
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        showsPreview(photo);

        photo.findViewById(R.id.send_us_photo_button).performClick();
        // No mail app is installed in this test, so sending stops at a toast and the preview stays
        // visible.
        assertEquals("No Email client found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.image_preview_layout).getVisibility());
    }

    @Test
    public void aPhotoTakenWhileTheScreenTurnedIsSent() throws Exception {
        Activity photo = cameraChosen();
        // The request code is kept because the result must reach the recreated activity with the
        // same code.
        ShadowActivity.IntentForResult capture = shadowOf(photo).getNextStartedActivityForResult();
        takes(capture.intent);

        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(photo), "controller");
        Activity turned = controller.recreate().get();
        // The result goes to the new instance, not the destroyed one, as it does after a screen
        // turn.
        shadowOf(turned).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        installs(turned, "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail", Intent.ACTION_SEND);
        turned.findViewById(R.id.send_us_photo_button).performClick();
        Intent mail = shadowOf(turned).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mailed stream must be the Uri given to the camera before the restart, so the
        // activity has to keep it across recreation.
        assertEquals(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
