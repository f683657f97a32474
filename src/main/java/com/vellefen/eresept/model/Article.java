/*
 * A Realm object with code, name, summary, URL, a list of images and a category. Everything except
 * category is filled from the fetched data.
 */
package com.vellefen.eresept.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * An article; category is the filter code it was fetched for.
 */
public class Article extends RealmObject {

    private String code;
    private String name;
    private String summary;
    /**
     * The page opened when an article row is tapped.
     */
    private String url;
    /**
     * A Realm list of linked Image objects.
     */
    private RealmList<Image> images;
    /**
     * Set by MembershipFragment after each page arrives. It lets one category's articles be found
     * and removed together.
     */
    private String category;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RealmList<Image> getImages() {
        return images;
    }

    public void setImages(RealmList<Image> images) {
        this.images = images;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
