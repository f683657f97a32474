/*
 * Stand-in for Google Play services' GoogleCloudMessaging (Play services are a client of the Play
 * services app on a phone, which isn't here, and GCM is no longer served): the scope that push
 * tokens are asked for with.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
