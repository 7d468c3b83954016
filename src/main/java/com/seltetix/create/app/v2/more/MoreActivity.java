/*
 * Shows a grid of app modules for the More tab over a tinted background image and opens a module
 * when it is tapped. It copies the global module list, drops the first four entries unless the
 * stored layout id is 11, and hands the rest to MoreListAdapter. A tap passes the adapter's item
 * to myListener with false.
 */
package com.seltetix.create.app.v2.more;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class MoreActivity extends ModuleBaseActivity {
    private ImageView moreLayout;
    private GridView moreListView;
    private MoreListAdapter moreListAdapter;
    private ImageView moreColorIV;
    private ArrayList<AppModuleModel> appModuleList;

    private AdapterView.OnItemClickListener moreItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes the trimmed list, so it matches what the grid shows rather than
            // the global module list.
            AppModuleModel model = (AppModuleModel) moreListAdapter.getItem(position);
            myListener(model, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_more, getString(R.string.more));

        moreLayout = findViewById(R.id.moreBgLayout);
        moreColorIV = findViewById(R.id.tab_bg_color);
        moreListView = findViewById(R.id.moreListView);

        moreListView.setFadingEdgeLength(0);
        moreListView.setCacheColorHint(0);

        moreListView.setOnItemClickListener(moreItemListener);


        // A copy is used so that removing the leading entries below leaves the global module list
        // unchanged.
        appModuleList = new ArrayList<>();
        appModuleList.addAll(GlobalSingleton.getInstance().getAppModuleList());

        // outside layout 11, the first four modules are already shown elsewhere
        if (11 != SavedPreferences.getInstance().getIntValue("layout_id")) {
            // Removes up to four entries; the size guard means a short list empties instead of
            // throwing. With 6 modules, 2 are shown; with 3 modules, none are.
            for (int i = 0; i < 4; i++) {
                if (appModuleList.size() > 0) {
                    appModuleList.remove(0);
                }
            }
        }

        moreListAdapter = new MoreListAdapter(MoreActivity.this, appModuleList);

        moreListView.setAdapter(moreListAdapter);

        //  tab color overlay
        moreColorIV.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // The opacity string is a fraction scaled to an alpha of 0–255: "0.5" gives 127.5,
        // truncated to 127.
        moreColorIV.getBackground().setAlpha((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()) * 255));

        // more layout image
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL);
        // FIT_XY stretches the background image to fill the view whatever its aspect ratio.
        moreLayout.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(globalSingleton.getAppConfigModel().getTabBackgroundImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(moreLayout);
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
