/*
 * Hosts one ShowImageFragment in a window without a title and holds the image list that the zoom
 * fragments read. Callers store the list with setImageList before starting it. The list lives in a
 * static field, so every instance shares it, and it is empty again after the process is recreated.
 */
package com.seltetix.create.app.v2.zoomimage;

import android.os.Bundle;
import android.view.Window;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;

import java.util.ArrayList;

public class ShowGalleryImageActivity extends ModuleBaseActivity {

    public static ArrayList<ZoomImageModel> imageArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        addFragment(R.id.fragment_container, ShowImageFragment.newInstance(this));

    }

    public static void setImageList(ArrayList<ZoomImageModel> imgList) {
        imageArrayList = imgList;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity with a slide transition.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
