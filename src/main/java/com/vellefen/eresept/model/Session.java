/*
 * Stores the token pair and its metadata as Realm data. Each Session instance carries id 0 and has
 * no setter for it, so copyToRealmOrUpdate with a new token pair overwrites the stored one instead
 * of adding a row.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The OAuth token pair of the logged-in user. One row: the key is a constant.
 */
public class Session extends RealmObject {

    @PrimaryKey
    private int id = 0;
    private String accessToken;
    private String tokenType;
    private String refreshToken;
    /**
     * Kept as received, with no issue time stored beside it, so an absolute expiry cannot be
     * worked out from this object alone.
     */
    private long expiresIn;
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
