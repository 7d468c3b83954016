/*
 * Shows one car's detail fragment under a "brand - model" title, using a model stored through
 * setCarDetailModel before the activity starts. If nothing was stored, onCreate adds neither the
 * action bar nor a fragment.
 */
package com.seltetix.create.app.v2.car;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.car.fragment.CarDetailFragment;
import com.seltetix.create.app.v2.car.model.CarListDetailModel;

public class CarDetailActivity extends ModuleBaseActivity {

    /**
     * Because it is static, every instance shares it, and it keeps the last model set until
     * setCarDetailModel replaces it.
     */
    private static CarListDetailModel carDetail;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (carDetail != null) {
            setActionBar(false, R.layout.activity_about_us_container_layout, carDetail.getCarBrand() + " - " + carDetail.getModel());
            addFragment(R.id.fragment_container, CarDetailFragment.newInstance(this, carDetail));
        }
    }

    public static void setCarDetailModel(CarListDetailModel carDetailModel) {
        carDetail = carDetailModel;
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
