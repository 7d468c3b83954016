/*
 * Shows StarDetail items as star images, each sized to 12% of the device width. Rows are recycled:
 * the size is set only on newly inflated rows, and recycled rows keep it. clearlist empties the
 * shared list and refreshes the view.
 */
package com.seltetix.create.app.v2.qr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;

import java.util.ArrayList;

/**
 * The stars of a QR stamp card, each drawn with the image its StarDetail holds.
 */
public class QRCodeAdapter extends GenericBaseAdapter {
    private ArrayList<StarDetail> starList;

    public QRCodeAdapter(Context context, ArrayList<StarDetail> starList) {
        super(context);
        this.starList = starList;
    }

    @Override
    public int getCount() {
        return starList.size();
    }

    @Override
    public Object getItem(int position) {
        return starList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView starImage;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params come from the row layout itself;
            // the cast below needs the star's params to be RelativeLayout params.
            convertView = layoutInflater.inflate(R.layout.star_image_view, null);
            starImage = (ImageView) convertView.findViewById(R.id.star_image);
            RelativeLayout.LayoutParams starParams = (RelativeLayout.LayoutParams) starImage.getLayoutParams();
            // On a 1080 px wide device, 1080 * 0.12 = 129.6, which truncates to 129 px for both
            // width and height, so the star stays square.
            starParams.width = (int) (deviceWidth * 0.12);
            starParams.height = (int) (deviceWidth * 0.12);
            starImage.setLayoutParams(starParams);
        } else {
            starImage = (ImageView) convertView.findViewById(R.id.star_image);
        }
        starImage.setImageDrawable(starList.get(position).getImg());
        return convertView;
    }

    public void clearlist() {
        // Clears the same list object the constructor received, so the caller's list is emptied
        // too.
        starList.clear();
        notifyDataSetChanged();
    }
}
