/*
 * Binds each message to a list row with an image, message text and formatted date and time,
 * colouring rows alternately from the app config. Rows are recycled through a ViewHolder kept in
 * the view's tag. Image sizing happens only when a row is inflated, while colours, text sizes,
 * typefaces and content are set on every bind, because a recycled row may have shown a different
 * position. getItem returns the MessageDetailModel that MessageActivity's click handler casts.
 */
package com.seltetix.create.app.v2.message;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.ParseException;
import java.util.ArrayList;

public class MessageAdapter extends GenericBaseAdapter {

    /**
     * Held as passed, not copied, so getCount and getItem always read the caller's current list.
     */
    ArrayList<MessageDetailModel> itemDetailsrrayList;

    public MessageAdapter(final Context context, final ArrayList<MessageDetailModel> itemDetailsrrayList) {
        super(context);
        this.itemDetailsrrayList = itemDetailsrrayList;

    }

    @Override
    public int getCount() {
        return itemDetailsrrayList.size();
    }

    @Override
    public Object getItem(final int position) {
        return itemDetailsrrayList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row id is just the position, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;

        // Only a new row is inflated, has its views looked up and its image sized; recycled rows
        // reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.listviewrow, null);
            holder = new ViewHolder();
            holder.descriptionTextView = convertView.findViewById(R.id.description);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.dateTextView = convertView.findViewById(R.id.date);
            holder.timeTextView = convertView.findViewById(R.id.time);

            RelativeLayout.LayoutParams layoutParams;
            layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // Sizes come from the device dimensions: with deviceHeight 2000 the image is 160 px
            // tall with 20 px top and bottom margins, and with deviceWidth 1000 it is 180 px wide.
            layoutParams.height = (int) (deviceHeight * 0.08f);
            layoutParams.topMargin = (int) (deviceHeight * 0.01f);
            layoutParams.bottomMargin = (int) (deviceHeight * 0.01f);
            layoutParams.width = (int) (deviceWidth * 0.18F);
            holder.imageView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty image URL shows the default drawable at once; otherwise Glide loads the
        // URL with that drawable as its placeholder.
        if (TextUtils.isEmpty(itemDetailsrrayList.get(position).getImage())) {
            holder.imageView.setImageResource(R.drawable.default_image);
        } else {
            Glide.with(context)
                    .load(itemDetailsrrayList.get(position).getImage())
                    .apply(requestOptions).placeholder(R.drawable.default_image)
                    .into(holder.imageView);
        }

        // The minimum row height matches the image height, 8% of device height.
        convertView.setMinimumHeight((int) (deviceHeight * 0.08f));

        // Positions start at 0, so the first visible row (position 0) takes the "odd" colours, the
        // second takes the "even" ones, and so on.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
            holder.descriptionTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.dateTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
            holder.timeTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

        }

        // Target sizes scale with device height: at 2000 px that is 60 px for the message and 50
        // px for date and time, before determineTextSize adjusts them for the typeface.
        holder.descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.descriptionTextView.getTypeface(), (int) (deviceHeight * 0.03f)));
        holder.dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.dateTextView.getTypeface(), (int) (deviceHeight * 0.025f)));
        holder.timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(holder.timeTextView.getTypeface(), (int) (deviceHeight * 0.025f)));

        holder.descriptionTextView.setTypeface(TypefaceUtil.getTypeFace());
        holder.dateTextView.setTypeface(TypefaceUtil.getTypeFace());
        holder.timeTextView.setTypeface(TypefaceUtil.getTypeFace());

        String dateString = itemDetailsrrayList.get(position).getCreationDate();
        String timeString = itemDetailsrrayList.get(position).getTime();

        String formatDate = null;
        String formatTime = null;
        // Both strings are parsed before either is set. If either parse throws ParseException,
        // both date and time text are cleared on this bind.
        try {
            formatDate = Utility.getNotificationDate(dateString);
            formatTime = Utility.getTime(timeString);
            holder.dateTextView.setText(formatDate);
            holder.timeTextView.setText(formatTime);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dateTextView.setText("");
            holder.timeTextView.setText("");
        }

        // The message text is set outside the try block, so it still appears when date parsing
        // fails.
        holder.descriptionTextView.setText(itemDetailsrrayList.get(position).getMessage());
        return convertView;
    }

    /**
     * Caches the four row views found at inflation, so binding skips findViewById.
     */
    public static class ViewHolder {
        TextView descriptionTextView;
        ImageView imageView;
        TextView dateTextView;
        TextView timeTextView;

    }
}
