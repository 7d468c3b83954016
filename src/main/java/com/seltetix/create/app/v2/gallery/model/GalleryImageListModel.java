/*
 * Wraps an Info object holding a gallery layout string and the images as ZoomImageModel entries, a
 * type from the zoomimage package.
 */
package com.seltetix.create.app.v2.gallery.model;

import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class GalleryImageListModel {

    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {

        private String galleryLayout;
        private ArrayList<ZoomImageModel> gallery;

        public String getGalleryLayout() {
            return galleryLayout;
        }

        public ArrayList<ZoomImageModel> getGallery() {
            return gallery;
        }
    }
}
