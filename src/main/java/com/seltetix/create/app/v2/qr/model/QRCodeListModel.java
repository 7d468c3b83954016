/*
 * A response wrapper: a status string and the single card in info.
 */
package com.seltetix.create.app.v2.qr.model;

public class QRCodeListModel {

    private String status;
    private QRCodeDetail info;

    public String getStatus() {
        return status;
    }

    public QRCodeDetail getInfo() {
        return info;
    }
}
