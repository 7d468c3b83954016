/*
 * Adapter that lists contact categories, one text row each, with alternating row colors taken from
 * the app config and a localized label for category id "0". It keeps the given list by reference
 * and inflates a row only when no recycled view is passed in.
 */
package com.seltetix.create.app.v2.contactus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;

import java.util.ArrayList;

public class ContactCategoryAdapter extends GenericBaseAdapter {

    private LayoutInflater l_Inflater;
    private ArrayList<ContactCategoryModel> contactUsCategoryList;
    Context context;

    /**
     * Keeps the row's text view in the view's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {

        ListingTitleTextView category_name;

    }

    public ContactCategoryAdapter(Context context,ArrayList<ContactCategoryModel> contactUsCategoryList) {
        super(context);
        this.contactUsCategoryList = contactUsCategoryList;
        this.context=context;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return contactUsCategoryList.size();
    }

    public Object getItem(int position) {
        return contactUsCategoryList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.contact_us_adapter, null);
            holder = new ViewHolder();
            holder.category_name = (ListingTitleTextView) convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The minimum row height is 10% of deviceHeight; for example, 1920 px gives 192 px.
        convertView.setMinimumHeight((int) (deviceHeight * 0.10f));
        // Even positions use the config's odd-row colors, so position 0 gets the odd colors.
        // Colors are set on every bind because a recycled view may come from a row of the other
        // parity.
        if (position % 2 == 0) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each config color must be valid once trimmed.
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			holder.category_name.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowTextColor().trim()));

        } else {
            convertView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			holder.category_name.setTextColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        }

        // Id "0" ignores the category name and shows R.string.others.
        if(contactUsCategoryList.get(position).getCategoryId().equals("0")){
            holder.category_name.setText(context.getString(R.string.others));
        }else{
            holder.category_name.setText(contactUsCategoryList.get(position).getCategoryName());
        }

        return convertView;
    }
}
