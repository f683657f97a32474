/*
 * Pairs paging data with the articles of one page, as a plain holder. It does not extend
 * RealmObject, so Realm cannot store the page itself.
 */
package com.vellefen.eresept.model;

import io.realm.RealmList;

/**
 * One page of articles.
 */
public class PageArticles {

    private Pagination pagination;
    private RealmList<Article> articles;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public RealmList<Article> getArticles() {
        return articles;
    }

    public void setArticles(RealmList<Article> articles) {
        this.articles = articles;
    }
}
