/*
 * Renders each module as a grid cell with icon, title, identifier, tab background image and a
 * tinted overlay, and shows a badge only for the "messages" module. Sizing, typeface and text size
 * are set once per inflated cell, while colours, images and text are set on every bind.
 * badgeCountReceiver calls notifyDataSetChanged, so every visible cell rebinds and the messages
 * badge is worked out again.
 */
package com.seltetix.create.app.v2.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import java.util.ArrayList;

public class MoreListAdapter extends GenericBaseAdapter {

    /**
     * Shared with the caller by reference, so changes made through either reference show up in the
     * grid on its next refresh.
     */
    public ArrayList<AppModuleModel> moduleList;

    public MoreListAdapter(Context context, ArrayList<AppModuleModel> moduleList) {
        super(context);
        this.moduleList = moduleList;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.more_item_layout, null);
            holder = new ViewHolder();

            holder.badgeIconTV = convertView.findViewById(R.id.badge_icon_text);
            holder.galleryTextView = convertView.findViewById(R.id.galleryTextView);
            holder.identifier_text_view = convertView.findViewById(R.id.identifier_text_view);
            holder.galleryIconImageView = convertView.findViewById(R.id.galleryIconImageView);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.galleryIconImageView.getLayoutParams();
            // The icon is square at 8% of device width: with width 1000 it is 80×80 px with a 15
            // px bottom margin.
            lp.width = (int) ((deviceWidth) * (0.08));
            lp.height = (int) ((deviceWidth) * (0.08));
            lp.bottomMargin = (int) ((deviceWidth) * (0.015));
            holder.galleryIconImageView.setLayoutParams(lp);

            // Typeface and text size are the same for every cell, so they are set only at
            // inflation and stay with recycled cells.
            Typeface typeface = TypefaceUtil.getTypeFace();
            holder.galleryTextView.setTypeface(typeface);
            holder.galleryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.galleryTextView.getTypeface(), (int) (deviceHeight * 0.032f)));

            holder.menuBgImageView = convertView.findViewById(R.id.tab_bg);
            holder.menuColorImageView = convertView.findViewById(R.id.tab_bg_color);
            holder.parentLayout = convertView.findViewById(R.id.parentLayout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.parentLayout.getLayoutParams();

            // The cell body is 20% of device height, 400 px at 2000, while the row minimum below
            // is 18%, 360 px.
            layoutParams.height = (int) ((deviceHeight) * (0.2f));

            holder.parentLayout.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convertView.setMinimumHeight((int) (deviceHeight * 0.18f));

        holder.galleryTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode().trim()));
        // grid Color Image
        holder.menuColorImageView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        // As in MoreActivity, the opacity fraction is scaled to an alpha, "0.5" giving 127.
        holder.menuColorImageView.getBackground().setAlpha((int) (Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()) * 255));

        AppModuleModel object = moduleList.get(position);
        Glide.with(context).load(object.getModuleImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(holder.galleryIconImageView);

        // grid Background Image
        holder.menuBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(globalSingleton.getAppConfigModel().getTabBackgroundImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(holder.menuBgImageView);

        holder.galleryTextView.setText(object.getTitle());
        holder.identifier_text_view.setText(object.getIdentifier());
        // The badge is hidden on every bind before the identifier check, so a recycled cell that
        // last showed "messages" doesn't keep its badge.
        holder.badgeIconTV.setVisibility(View.GONE);

        if (object.getIdentifier().equals("messages")) {
            // The receiver is handed over together with the badge view, so a later badge broadcast
            // can reach this adapter.
            Utility.manageBadgeCount(context, badgeCountReceiver, holder.badgeIconTV);
        }

        return convertView;
    }

    /**
     * A broadcast rebinds all cells, which runs the "messages" badge logic again with the updated
     * count.
     */
    public BroadcastReceiver badgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MoreListAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Caches the cell's views found at inflation for reuse by recycled cells.
     */
    private class ViewHolder {
        TextView galleryTextView;
        ImageView galleryIconImageView;
        ImageView menuBgImageView;
        ImageView menuColorImageView;
        TextView identifier_text_view;
        FrameLayout parentLayout;
        TextView badgeIconTV;
    }
}
