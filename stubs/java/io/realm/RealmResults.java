/*
 * Stand-in for Realm's RealmResults (Realm needs a native library for Android only): the rows a
 * query found, in store order, sortable by a field.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> comparator = Comparator.comparing(row -> (Comparable) Realm.valueAt(row, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(rows);
        sorted.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        return new RealmResults<>(sorted);
    }
}
