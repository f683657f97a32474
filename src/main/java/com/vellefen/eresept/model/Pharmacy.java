/*
 * Stores a pharmacy as a Realm object whose geoPoint, openingHours and address are links to other
 * Realm objects. With name as the primary key, a plain insert of a pharmacy whose name already
 * exists fails, while copyToRealmOrUpdate replaces the stored row. User keeps its favourites as a
 * list of these objects and sends them by name.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A pharmacy (a store); its name is the key. distance is set on the device.
 */
public class Pharmacy extends RealmObject {

    @PrimaryKey
    private String name;
    private String displayName;
    private String url;
    private String formattedDistance;
    private GeoPoint geoPoint;
    private OpeningHours openingHours;
    private Address address;
    /**
     * No setter derives formattedDistance from this float or the other way round, so whoever
     * changes one must also set the other.
     */
    private float distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFormattedDistance() {
        return formattedDistance;
    }

    public void setFormattedDistance(String formattedDistance) {
        this.formattedDistance = formattedDistance;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(OpeningHours openingHours) {
        this.openingHours = openingHours;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
