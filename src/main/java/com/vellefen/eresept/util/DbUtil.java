/*
 * Swaps each pharmacy in a user's list for the locally stored pharmacy with the same name, so the
 * list carries the local record's data.
 */
package com.vellefen.eresept.util;

import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.model.User;

import io.realm.Realm;
import io.realm.RealmList;

public final class DbUtil {

    /**
     * Does nothing for a null or closed realm, a null user or a null list; the user's list is
     * changed in place, and unmatched entries get Float.MAX_VALUE, larger than any finite
     * distance.
     */
    public static void updatePharmacies(Realm realm, User user) {
        if (realm != null && !realm.isClosed() && user != null && user.getPharmacies() != null) {
            RealmList<Pharmacy> pharmacies = user.getPharmacies();
            for (int i = 0; i < pharmacies.size(); i++) {
                Pharmacy remotePharmacy = pharmacies.get(i);
                Pharmacy localPharmacy = realm.where(Pharmacy.class).equalTo("name", remotePharmacy.getName()).findFirst();
                if (localPharmacy != null) {
                    pharmacies.set(i, localPharmacy);
                } else {
                    // default value
                    remotePharmacy.setDistance(Float.MAX_VALUE);
                }
            }
        }
    }
}
