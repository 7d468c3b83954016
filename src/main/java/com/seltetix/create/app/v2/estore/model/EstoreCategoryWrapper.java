/*
 * Holds one category's id, name, image and sort order, with a nested list of sub-categories of the
 * same type, and moves them through a Parcel. writeToParcel and createFromParcel must keep the
 * same field order, because a Parcel is read back in the order it was written. The sub-category
 * list recurses through the same CREATOR, so a whole tree travels in one Parcel.
 */
package com.seltetix.create.app.v2.estore.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A category of the e-store with its sub-categories, passed between screens as a Parcelable.
 */
public class EstoreCategoryWrapper implements Parcelable {

    private String categoryId;
    private String categoryName;
    private String categoryImage;
    private int sortOrder;
    /**
     * Starts empty, so getSubinfo returns a list on a new object. A parcel read replaces it with
     * what createTypedArrayList builds, which is null when a null list was written.
     */
    private ArrayList<EstoreCategoryWrapper> subinfo = new ArrayList<>();

    public static final Creator<EstoreCategoryWrapper> CREATOR = new Creator<EstoreCategoryWrapper>() {
        @Override
        public EstoreCategoryWrapper createFromParcel(Parcel in) {
            EstoreCategoryWrapper wrapper = new EstoreCategoryWrapper();
            wrapper.categoryId = in.readString();
            wrapper.categoryName = in.readString();
            wrapper.categoryImage = in.readString();
            wrapper.sortOrder = in.readInt();
            // Reads nested categories with this same CREATOR, so each level of the tree is rebuilt
            // by one more recursive call.
            wrapper.subinfo = in.createTypedArrayList(CREATOR);
            return wrapper;
        }

        @Override
        public EstoreCategoryWrapper[] newArray(int size) {
            return new EstoreCategoryWrapper[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public ArrayList<EstoreCategoryWrapper> getSubinfo() {
        return subinfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(categoryImage);
        dest.writeInt(sortOrder);
        dest.writeTypedList(subinfo);
    }
}
