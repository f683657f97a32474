/*
 * Stores an address region as a Realm object. Because code is the primary key, no two stored
 * regions share a code, while countryIso and name are plain text that nothing here checks against
 * the code.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A region of a pharmacy's address; its iso code is the key.
 */
public class Region extends RealmObject {

    @PrimaryKey
    private String code;
    private String countryIso;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
