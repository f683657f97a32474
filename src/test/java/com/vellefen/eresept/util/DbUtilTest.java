/*
 * Checks DbUtil.updatePharmacies against a Realm. Entries in a user's pharmacy list that match a
 * stored pharmacy are expected to become that stored object, keeping its distance. An entry with
 * no stored match is expected to end with distance Float.MAX_VALUE. On a closed Realm the list is
 * left as it was.
 */
package com.vellefen.eresept.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.vellefen.eresept.AppTest;
import com.vellefen.eresept.model.Pharmacy;
import com.vellefen.eresept.model.User;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Test;

public class DbUtilTest extends AppTest {

    /**
     * Builds an unmanaged Pharmacy; list entries get distance 0, so any changed distance shows the
     * method touched them.
     */
    private static Pharmacy pharmacy(String name, float distance) {
        Pharmacy pharmacy = new Pharmacy();
        pharmacy.setName(name);
        pharmacy.setDistance(distance);
        return pharmacy;
    }

    @Test
    public void favouritesAreSwappedForTheStoredPharmacies() {
        Realm realm = Realm.getDefaultInstance();
        Pharmacy stored = pharmacy("A", 120f);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(stored);
        realm.commitTransaction();

        User user = new User();
        user.setPharmacies(new RealmList<>());
        user.getPharmacies().add(pharmacy("A", 0f));
        user.getPharmacies().add(pharmacy("B", 0f));
        realm.beginTransaction();
        DbUtil.updatePharmacies(realm, user);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();

        User saved = realm.where(User.class).findFirst();
        // Entry A must be the very stored instance, carrying 120, and B, which has no stored
        // match, must hold Float.MAX_VALUE.
        assertSame(stored, saved.getPharmacies().get(0));
        assertEquals(120f, saved.getPharmacies().get(0).getDistance(), 0f);
        assertEquals(Float.MAX_VALUE, saved.getPharmacies().get(1).getDistance(), 0f);

        realm.close();
        User untouched = new User();
        untouched.setPharmacies(new RealmList<>());
        untouched.getPharmacies().add(pharmacy("A", 0f));
        DbUtil.updatePharmacies(realm, untouched);
        assertEquals("a closed realm changes nothing", 0f, untouched.getPharmacies().get(0).getDistance(), 0f);
    }
}
