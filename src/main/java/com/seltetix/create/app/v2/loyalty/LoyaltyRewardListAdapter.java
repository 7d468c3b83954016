/*
 * Renders QR reward items as list rows with an HTML title and a promo image. Sizes are derived
 * from the device dimensions, and row colours alternate from the global app config. Views are
 * recycled through a ViewHolder kept in the row's tag. Sizing is done once per inflation, while
 * colours, text and the image are applied on every bind.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.qr.model.QRItemDetail;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class LoyaltyRewardListAdapter extends GenericBaseAdapter{

  /**
   * The activity's result list is held by reference and is not copied.
   */
  ArrayList<QRItemDetail> item_list;
  public LoyaltyRewardListAdapter(Context context, ArrayList<QRItemDetail> item_list) {
    super(context);
    this.item_list = item_list;
  }

  @Override public int getCount() {
    return item_list.size();
  }

  @Override public Object getItem(int position) {
    return item_list.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Empties the shared list but does not call notifyDataSetChanged.
   */
  public void clearList(){

    item_list.clear();
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    final QRItemDetail item_detail = item_list.get(position);
    ViewHolder         viewHolder;

    if(convertView == null) {
      convertView = layoutInflater.inflate(R.layout.activity_loyalty_reward_list_adapter, null);
      viewHolder  = new ViewHolder();

      viewHolder.textView1  = (ListingTitleTextView) convertView.findViewById(R.id.textView1);
      viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);

      // Example with deviceHeight 1920 and deviceWidth 1080: the image is 153 px high and 162 px
      // wide, with 19 px top and bottom margins and 15 px side margins.
      RelativeLayout.LayoutParams imageView1Params = (RelativeLayout.LayoutParams) viewHolder.imageView1.getLayoutParams();
      imageView1Params.height = (int) (deviceHeight * 0.08f);
      imageView1Params.topMargin = (int) (deviceHeight * 0.01f);
      imageView1Params.rightMargin = (int) (deviceHeight * 0.008f);
      imageView1Params.leftMargin = (int) (deviceHeight * 0.008f);
      imageView1Params.bottomMargin = (int) (deviceHeight*0.01f);
      imageView1Params.width = (int) (deviceWidth*0.15f);
      viewHolder.imageView1.setLayoutParams(imageView1Params);

      viewHolder.textView1.setTypeface(TypefaceUtil.getTypeFace());

      // The text size comes from determineTextSize, aimed at 3.2% of the screen height; for 1920
      // px that is 61 px.
      viewHolder.textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX,ViewUtility.determineTextSize(viewHolder.textView1.getTypeface(), (int)(deviceHeight * 0.032f)));

      convertView.setTag(viewHolder);
    }else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // Set on every bind, at 10% of the screen height; for 1920 px that is 192 px.
    convertView.setMinimumHeight((int)(deviceHeight*0.1f));

    // Zero-based even positions use the "Odd" colours, so the first visible row takes the odd-row
    // colours. Color.parseColor throws if a trimmed config value is not a valid colour string.
    if(position % 2 == 0) {
      convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
      viewHolder.textView1.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
    }else {
      convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
      viewHolder.textView1.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
    }

    // The title is parsed as HTML, so tags in it are rendered instead of shown as text.
    viewHolder.textView1.setText(Html.fromHtml(item_detail.getTitle()));
    // Loads the promo image with the adapter's shared requestOptions and shows default_image until
    // the load finishes.
    Glide.with(context).load(item_detail.getPromoImage()).apply(requestOptions).placeholder(R.drawable.default_image).into(viewHolder.imageView1);

    return convertView;
  }

  private class ViewHolder {

    ListingTitleTextView textView1;
    ImageView          imageView1;

  }
}
