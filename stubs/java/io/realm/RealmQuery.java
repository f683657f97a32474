/*
 * Stand-in for Realm's RealmQuery (Realm needs a native library for Android only): equality
 * conditions on a field or a linked path such as "address.region.name".
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<String> paths = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        paths.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            boolean matches = true;
            for (int i = 0; i < paths.size() && matches; i++) {
                // An unknown field name throws only here, while rows are scanned, not in equalTo
                // as in Realm.
                matches = Objects.equals(Realm.valueAt(row, paths.get(i)), values.get(i));
            }
            if (matches) {
                found.add(row);
            }
        }
        return found;
    }
}
