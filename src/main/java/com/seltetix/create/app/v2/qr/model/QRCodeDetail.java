/*
 * One stamp card's data: its secret code, promo image, maximum count, reward text and current
 * counter, all held as strings.
 */
package com.seltetix.create.app.v2.qr.model;

public class QRCodeDetail {

    private String secretCode;
    private String promoImage;
    private String maxNum;
    private String rewardDescription;
    private String counter;

    public String getSecretCode() {
        return secretCode;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public String getCounter() {
        return counter;
    }
}
