/*
 * Stand-in for Realm's RealmObject (Realm needs a native library for Android only). An object
 * stays valid until its row is deleted from the in-memory store in io.realm.Realm.
 */
package io.realm;

public abstract class RealmObject {

    transient boolean deleted;

    public boolean isValid() {
        return !deleted;
    }

    public static boolean isValid(RealmObject object) {
        return object != null && object.isValid();
    }
}
