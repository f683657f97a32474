/*
 * Stand-in for Realm's @PrimaryKey (Realm needs a native library for Android only). The in-memory
 * store in io.realm.Realm keeps one row per value of the annotated field.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
