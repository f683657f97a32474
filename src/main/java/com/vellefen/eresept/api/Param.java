/*
 * String constants for request parameter keys, with the nested Value class holding values for some
 * of them. PASSWORD, REFRESH_TOKEN and CLIENT_CREDENTIALS match the OAuth 2.0 grant_type values,
 * and ISOCODE_NO is a country code. Both classes have private constructors.
 */
package com.vellefen.eresept.api;

public final class Param {
    
    private Param() {}

    public static final String CLIENT_SECRET = "client_secret";
    public static final String CLIENT_ID = "client_id";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String GRANT_TYPE = "grant_type";
    public static final String OLD = "old";
    public static final String NEW = "new";
    public static final String NEW_LOGIN = "newLogin";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String LINE_1 = "line1";
    public static final String POSTAL_CODE = "postalCode";
    public static final String COUNTRY_CODE = "country.isocode";
    public static final String TOWN = "town";
    public static final String USER_ID = "userId";

    /**
     * Value is a non-static inner class, yet its compile-time constant static fields are allowed
     * and are read as Param.Value.X with no Param instance.
     */
    public final class Value {
        public static final String PASSWORD = "password";
        public static final String REFRESH_TOKEN = "refresh_token";
        public static final String CLIENT_CREDENTIALS = "client_credentials";
        public static final String MOBILE_ANDROID = "mobile_android";
        public static final String SECRET = "secret";
        public static final String ISOCODE_NO = "NO";

        private Value() {
        }
    }
}
