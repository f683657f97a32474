/*
 * Stand-in for Realm's RealmList (Realm needs a native library for Android only): a plain list.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }
}
