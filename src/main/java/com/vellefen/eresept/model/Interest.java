/*
 * A Realm object that holds only an interest code.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

public class Interest extends RealmObject {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
