/*
 * Stores an order line as Realm data: a name, a replaceable flag and a uuid string. There is no
 * primary key, so Realm lets two rows share a uuid.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

/**
 * A medicine in a prescription order.
 */
public class Order extends RealmObject {

    private String name;
    private boolean replaceable;
    private String uuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReplaceable() {
        return replaceable;
    }

    public void setReplaceable(boolean replaceable) {
        this.replaceable = replaceable;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
