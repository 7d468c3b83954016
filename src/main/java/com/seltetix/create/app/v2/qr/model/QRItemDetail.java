/*
 * A QR stamp card entry that can be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR handle the seven fields in one fixed order, strings first and the int
 * counter last. A parcel is read back strictly by position, so the two must change together. The
 * counter is the only field with a setter.
 */
package com.seltetix.create.app.v2.qr.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QRItemDetail implements Parcelable {

    private String id;
    private String title;
    private String promoImage;
    private String secretCode;
    private String maxNum;
    private String rewardDescription;
    /**
     * Unlike QRCodeDetail, the counter is held as an int here.
     */
    private int counter;

    public static final Creator<QRItemDetail> CREATOR = new Creator<QRItemDetail>() {
        @Override
        public QRItemDetail createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor and assigns the private fields directly,
            // which the nested class is allowed to do.
            QRItemDetail detail = new QRItemDetail();
            detail.id = in.readString();
            detail.title = in.readString();
            detail.promoImage = in.readString();
            detail.secretCode = in.readString();
            detail.maxNum = in.readString();
            detail.rewardDescription = in.readString();
            detail.counter = in.readInt();
            return detail;
        }

        @Override
        public QRItemDetail[] newArray(int size) {
            return new QRItemDetail[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(promoImage);
        dest.writeString(secretCode);
        dest.writeString(maxNum);
        dest.writeString(rewardDescription);
        dest.writeInt(counter);
    }
}
