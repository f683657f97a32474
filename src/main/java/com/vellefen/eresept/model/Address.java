/*
 * A stored address: phone, email, a street line, postal code, town, a ready formatted form, and
 * links to Country and Region objects. Two boolean flags mark it as a shipping address and as
 * shown in the address book. There is no primary key, so each copy into Realm adds a new row
 * rather than updating an existing one.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

public class Address extends RealmObject {

    /**
     * A plain string field, not a Realm primary key.
     */
    private String id;
    private String phone;
    private String email;
    /**
     * Defaults to false when the data does not set it.
     */
    private boolean shippingAddress;
    private boolean visibleInAddressBook;
    private String line1;
    /**
     * Kept as given beside the separate parts; nothing here rebuilds it from them.
     */
    private String formattedAddress;
    /**
     * A Realm link, so storing an Address also stores the linked Country.
     */
    private Country country;
    /**
     * A Realm link, stored along with the Address like country.
     */
    private Region region;
    private String postalCode;
    private String town;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(boolean shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public boolean isVisibleInAddressBook() {
        return visibleInAddressBook;
    }

    public void setVisibleInAddressBook(boolean visibleInAddressBook) {
        this.visibleInAddressBook = visibleInAddressBook;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }
}
