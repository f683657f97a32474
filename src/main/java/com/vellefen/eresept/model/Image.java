/*
 * An image in Realm, listed under an Article. It holds format and image type strings and the URL
 * to load it from.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

public class Image extends RealmObject {

    private String format;
    private String imageType;
    private String url;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
