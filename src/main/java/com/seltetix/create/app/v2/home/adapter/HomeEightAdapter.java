/*
 * Builds the drawer rows for a list of modules, sizing each row from the device height passed in.
 * A row is inflated and styled once: minimum height, icon size, typeface, text size and colour.
 * Every call then sets the title and has Glide load the module image into the reused view.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

/**
 * The modules in the drawer of home layouts 7 and 8: icon and title, in the tab text colour over
 * the tab colour that the drawer shows.
 */
public class HomeEightAdapter extends GenericBaseAdapter {

    private final ArrayList<AppModuleModel> moduleList;

    public HomeEightAdapter(Context context, ArrayList<AppModuleModel> moduleList, int deviceHeight) {
        super(context);
        this.moduleList = moduleList;
        // Kept in the inherited deviceHeight field; every size below is a fraction of it.
        this.deviceHeight = deviceHeight;
    }

    @Override
    public int getCount() {
        return moduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return moduleList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sizing and styling happen only when a row is inflated, so recycled rows keep them. For a
        // deviceHeight of 2000, the row is at least 160 px high, the icon is 100 by 100 px, and
        // the title is sized for 60 px.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.home_eight_list_item, parent, false);
            convertView.setMinimumHeight((int) (deviceHeight * 0.08f));
            ImageView icon = (ImageView) convertView.findViewById(R.id.home_eight_item_icon);
            icon.getLayoutParams().width = (int) (deviceHeight * 0.05f);
            icon.getLayoutParams().height = (int) (deviceHeight * 0.05f);
            TextView title = (TextView) convertView.findViewById(R.id.home_eight_item_title);
            title.setTypeface(TypefaceUtil.getTypeFace());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(title.getTypeface(), (int) (deviceHeight * 0.03f)));
            // The colour code is trimmed first; Color.parseColor throws IllegalArgumentException
            // on a code it cannot read.
            title.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));
        }
        AppModuleModel module = moduleList.get(position);
        ((TextView) convertView.findViewById(R.id.home_eight_item_title)).setText(module.getTitle());
        Glide.with(context)
                .load(module.getModuleImage())
                .apply(requestOptions)
                .placeholder(R.drawable.default_image)
                .into((ImageView) convertView.findViewById(R.id.home_eight_item_icon));
        return convertView;
    }
}
