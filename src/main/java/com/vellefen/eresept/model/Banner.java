/*
 * A banner stored in Realm, holding only an image or page URL.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

public class Banner extends RealmObject {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
