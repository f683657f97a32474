/*
 * Stand-in for Realm's Sort (Realm needs a native library for Android only).
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
