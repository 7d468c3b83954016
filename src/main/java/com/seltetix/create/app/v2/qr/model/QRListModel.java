/*
 * A response wrapper: a status string and the list of QR cards in info.
 */
package com.seltetix.create.app.v2.qr.model;

import java.util.ArrayList;

public class QRListModel {

    private String status;
    private ArrayList<QRItemDetail> info;

    public String getStatus() {
        return status;
    }

    public ArrayList<QRItemDetail> getInfo() {
        return info;
    }
}
