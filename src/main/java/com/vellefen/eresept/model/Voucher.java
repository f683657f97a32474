/*
 * Carries what is needed to show and track one voucher: a display name and media url, the product
 * by EAN and name, the value as a number and as text, and whether it has been used. It links to no
 * other object.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A member voucher; its code (digits) is the key.
 */
public class Voucher extends RealmObject {

    @PrimaryKey
    private String code;
    private String mediaUrl;
    private String name;
    private String productEAN;
    private String productName;
    private String valueFormatted;
    /**
     * Set apart from valueFormatted: nothing here derives the text from this int, so both must be
     * changed together.
     */
    private int value;
    /**
     * False until set, so a voucher whose setter is never called reads as not redeemed.
     */
    private boolean redeemed;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductEAN() {
        return productEAN;
    }

    public void setProductEAN(String productEAN) {
        this.productEAN = productEAN;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getValueFormatted() {
        return valueFormatted;
    }

    public void setValueFormatted(String valueFormatted) {
        this.valueFormatted = valueFormatted;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }
}
