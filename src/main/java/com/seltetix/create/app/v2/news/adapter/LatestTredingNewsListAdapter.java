/*
 * Binds LatestNews items to list rows. A recycled row is reused when one is given, and every field
 * is set again on each call, so nothing from a previous story stays visible. The date text comes
 * from Utility.getNewsUpdateDate. Glide loads the image with the base adapter's request options
 * and a default placeholder.
 */
package com.seltetix.create.app.v2.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * News rows: picture, title and the time of the last update.
 */
public class LatestTredingNewsListAdapter extends GenericBaseAdapter {

    private ArrayList<LatestNews> newsList;

    public LatestTredingNewsListAdapter(Context context, ArrayList<LatestNews> newsList) {
        super(context);
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; passing false takes the
            // parent's layout params without adding the row to the parent.
            convertView = layoutInflater.inflate(R.layout.news_list_item, parent, false);
        }
        LatestNews news = newsList.get(position);
        ((TextView) convertView.findViewById(R.id.newsTitleText)).setText(news.getNewsTitle());
        TextView time = (TextView) convertView.findViewById(R.id.timeText);
        // A date the helper can't parse leaves the time blank, which also clears any text left in
        // a recycled row.
        try {
            time.setText(Utility.getNewsUpdateDate(news.getUpdatedDate()));
        } catch (ParseException e) {
            time.setText("");
        }
        Glide.with(context).load(news.getImage()).apply(requestOptions)
                .placeholder(R.drawable.default_image).into((ImageView) convertView.findViewById(R.id.newsImage));
        return convertView;
    }
}
