/*
 * Holds the last order's first and last name, person id, mobile number and pharmacy string.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The person data and pharmacy of the last prescription order. One row: the key is a constant.
 */
public class LastOrder extends RealmObject {

    /**
     * With no getter or setter for id, every instance keeps key 0. copyToRealmOrUpdate therefore
     * overwrites the single stored row instead of adding another.
     */
    @PrimaryKey
    private int id = 0;
    private String firstName;
    private String lastName;
    private String personId;
    private String mobileNumber;
    private String pharmacy;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }
}
