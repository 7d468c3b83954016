/*
 * One image and its caption, Serializable so a list of them can travel in a Bundle or Intent
 * extra; both fields are Strings, which serialize too.
 */
package com.seltetix.create.app.v2.zoomimage;

import java.io.Serializable;

public class ZoomImageModel implements Serializable {

    private String image;
    private String caption;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
