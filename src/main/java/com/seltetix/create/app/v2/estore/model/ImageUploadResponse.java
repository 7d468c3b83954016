/*
 * Carries only the status string returned after an image upload.
 */
package com.seltetix.create.app.v2.estore.model;

public class ImageUploadResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
