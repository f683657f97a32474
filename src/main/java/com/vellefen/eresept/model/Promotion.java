/*
 * Stores a promotion as a Realm object with no primary key, so saving the same promotion again
 * adds another row instead of replacing it. The image and banner are links to other Realm objects.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

public class Promotion extends RealmObject {

    private String code;
    private String description;
    /**
     * Kept as text, not a number, so it is shown as sent and cannot be summed or compared
     * numerically without parsing it.
     */
    private String discountValue;
    private String detailsUrl;
    /**
     * Also text: nothing here parses it, so it cannot be compared with a date as it is.
     */
    private String endDate;
    private Image image;
    private Banner banner;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }
}
