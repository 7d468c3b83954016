/*
 * Shows e-store categories in a RecyclerView as list rows or grid cells. The full list is kept as
 * given, while a separate shown list, rebuilt by filter, drives the counts, binding and getItem,
 * so positions sent to the click listener index the filtered list. Toggling the layout changes the
 * view type of every item at once. A category with id "0" displays the other-category label
 * instead of its own name.
 */
package com.seltetix.create.app.v2.estore.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.estore.CustomItemClickListener;
import com.seltetix.create.app.v2.estore.model.EstoreCategoryWrapper;

import java.util.ArrayList;

/**
 * The categories as list rows or grid cells, filtered by name.
 */
public class EstoreCategoryListRecyclerAdapter extends RecyclerView.Adapter<EstoreCategoryListRecyclerAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, so changes to the caller's list are picked up only when filter runs
     * again.
     */
    private final ArrayList<EstoreCategoryWrapper> categoryList;
    /**
     * Starts as a copy of all categories; every position in this adapter refers to this list.
     */
    private final ArrayList<EstoreCategoryWrapper> shownList = new ArrayList<>();
    private final String otherCategory;
    private final CustomItemClickListener listener;
    /**
     * Not final, because toggleItemViewType flips it.
     */
    private boolean isList;

    public EstoreCategoryListRecyclerAdapter(Activity activity, ArrayList<EstoreCategoryWrapper> categoryList, String otherCategory,
                                             boolean isList, CustomItemClickListener listener) {
        this.activity = activity;
        this.categoryList = categoryList;
        this.otherCategory = otherCategory;
        this.isList = isList;
        this.listener = listener;
        shownList.addAll(categoryList);
    }

    public Object getItem(int position) {
        return shownList.get(position);
    }

    /**
     * Shows the categories whose name holds the text, ignoring case; an empty text shows all.
     */
    public void filter(String text) {
        // Rebuilt from the full list each time, so filters do not stack: typing "ca" and then "c"
        // matches "c" against all categories again.
        shownList.clear();
        for (EstoreCategoryWrapper category : categoryList) {
            // Compares against the displayed name, so the other category matches on its label.
            // contains("") is true, so an empty text keeps everything.
            if (getName(category).toLowerCase().contains(text.toLowerCase())) {
                shownList.add(category);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Switches between list and grid; true when it is a list now.
     */
    public boolean toggleItemViewType() {
        // Only flips the flag; the caller must notify the adapter of a data change so that views
        // of the new type are created.
        isList = !isList;
        return isList;
    }

    @Override
    public int getItemViewType(int position) {
        // All items share one type: 0 for list and 1 for grid, matching the layouts chosen in
        // onCreateViewHolder.
        return isList ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return shownList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(viewType == 0 ? R.layout.estore_list_item : R.layout.estore_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        EstoreCategoryWrapper category = shownList.get(position);
        holder.name.setText(getName(category));
        // Both layouts have a price view, but categories have no price, so it is hidden on every
        // bind.
        holder.price.setVisibility(View.GONE);
        Glide.with(activity).load(category.getCategoryImage()).placeholder(R.drawable.default_image).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays correct after items shift; it can
                // be NO_POSITION (-1) while the holder is being removed.
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    private String getName(EstoreCategoryWrapper category) {
        // Id "0" gets the configured other-category name, or the others string when that name is
        // null or empty.
        if (category.getCategoryId().equals("0")) {
            return TextUtils.isEmpty(otherCategory) ? activity.getString(R.string.others) : otherCategory;
        }
        return category.getCategoryName();
    }

    /**
     * Looks up the image, name and price views once per created view; both item layouts must
     * contain all three ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, price;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
            name = itemView.findViewById(R.id.item_name);
            price = itemView.findViewById(R.id.item_price);
        }
    }
}
