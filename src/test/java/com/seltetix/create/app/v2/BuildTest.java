package com.seltetix.create.app.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.create.app.asia.cat_shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void appResourcesLoad() {
        CreateAppApplication app = (CreateAppApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_name), com.wang.avi.R.string.app_name == R.string.app_name ? app.getString(com.wang.avi.R.string.app_name) : null);
        View view = LayoutInflater.from(app).inflate(R.layout.activity_home_selector, null);
        assertNotNull(view.findViewById(R.id.progressBar1));
    }
}
