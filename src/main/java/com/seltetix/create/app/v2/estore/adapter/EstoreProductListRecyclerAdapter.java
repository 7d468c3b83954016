/*
 * Feeds a RecyclerView from the adapter's own product list. Each product is drawn as an
 * estore_list_item row or an estore_grid_item cell, chosen by the isList flag. It reuses
 * EstoreCategoryListRecyclerAdapter's ViewHolder, so both layouts are bound through that holder's
 * name, price and image fields. A tap reports the view and its adapter position to the
 * CustomItemClickListener passed in, and the caller maps that position back to a product with
 * getItem. After clearlist or the add methods, the caller must notify the RecyclerView itself.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;

/**
 * The products of a category as list rows or grid cells: image, name and the price to pay.
 */
public class EstoreProductListRecyclerAdapter extends RecyclerView.Adapter<EstoreCategoryListRecyclerAdapter.ViewHolder> {

    private final Activity activity;
    private final CustomItemClickListener listener;
    private final ArrayList<EstoreProductModel> productList = new ArrayList<>();
    /**
     * Set at construction and flipped by toggleItemViewType; getItemViewType reads it for every
     * item, so all items share one layout at a time.
     */
    private boolean isList;

    public EstoreProductListRecyclerAdapter(Activity activity, boolean isList, GenericProgressDialog progressDialog, CustomItemClickListener listener) {
        this.activity = activity;
        this.isList = isList;
        this.listener = listener;
    }

    public void clearlist() {
        productList.clear();
    }

    public void addObject(EstoreProductModel product) {
        productList.add(product);
    }

    public void addObjects(ArrayList<EstoreProductModel> products) {
        productList.addAll(products);
    }

    public Object getItem(int position) {
        return productList.get(position);
    }

    /**
     * Switches between list and grid; true when it is a list now.
     */
    public boolean toggleItemViewType() {
        // Only the flag changes here. Existing holders keep their layout until the caller notifies
        // the RecyclerView, and then onCreateViewHolder runs with the new view type.
        isList = !isList;
        return isList;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 selects the list layout and 1 the grid layout in onCreateViewHolder.
        return isList ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @NonNull
    @Override
    public EstoreCategoryListRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EstoreCategoryListRecyclerAdapter.ViewHolder(LayoutInflater.from(activity)
                .inflate(viewType == 0 ? R.layout.estore_list_item : R.layout.estore_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final EstoreCategoryListRecyclerAdapter.ViewHolder holder, int position) {
        EstoreProductModel product = productList.get(position);
        holder.name.setText(product.getProductName());
        holder.price.setText(GlobalSingleton.getInstance().getCurrency() + " " + EstoreUtils.getActualPrice(product));
        Glide.with(activity).load(product.getProductImage()).placeholder(R.drawable.default_image).into(holder.image);
        // A fresh listener is set on each bind, so a recycled holder never reports the click for
        // its previous product.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than captured at bind time,
                // because the item may have moved since. It is RecyclerView.NO_POSITION (-1) while
                // the adapter is being updated.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }
}
