/*
 * Stand-in for Realm (Realm needs a native library for Android only). One in-memory store per
 * process, shared by every Realm instance as a real Realm file is. copyToRealmOrUpdate stores the
 * object and every RealmObject it reaches through fields and lists, each in its class's table,
 * replacing the stored row with the same @PrimaryKey value.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Realm {

    private static final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();
    private static boolean initialized;

    private boolean closed;
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * The context is ignored here, unlike Realm, which sets itself up with it; this only marks
     * that init ran.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        // Each call gives a new instance over one static in-memory store, with no per-thread
        // caching or reference count as in Realm, and data lasts only the process.
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        synchronized (store) {
            put(object, Collections.newSetFromMap(new IdentityHashMap<>()));
        }
        // Returns the caller's object itself, which the store now holds, unlike Realm, which
        // returns a managed copy.
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealmOrUpdate(object));
        }
        return copied;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        synchronized (store) {
            List<Object> rows = store.remove(clazz);
            if (rows != null) {
                for (Object row : rows) {
                    ((RealmObject) row).deleted = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            List<Object> rows = store.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>((List<E>) rows);
        }
    }

    /**
     * The value at a field name or a dotted path of linked objects; null where a link is null.
     */
    static Object valueAt(Object object, String path) {
        Object value = object;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            value = read(field(value.getClass(), name), value);
        }
        return value;
    }

    private void put(Object object, Set<Object> seen) {
        if (!seen.add(object)) {
            return;
        }
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                put(value, seen);
            } else if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    if (element instanceof RealmObject) {
                        put(element, seen);
                    }
                }
            }
        }
        List<Object> rows = store.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = read(key, object);
            for (int i = 0; i < rows.size(); i++) {
                if (Objects.equals(read(key, rows.get(i)), id)) {
                    // An earlier object with the same key is marked invalid and replaced, where
                    // Realm updates the existing managed object in place and it stays valid.
                    if (rows.get(i) != object) {
                        ((RealmObject) rows.get(i)).deleted = true;
                    }
                    rows.set(i, object);
                    return;
                }
            }
        } else if (rows.contains(object)) {
            return;
        }
        ((RealmObject) object).deleted = false;
        rows.add(object);
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object read(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
