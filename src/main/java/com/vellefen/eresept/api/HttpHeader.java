/*
 * Builds header values for requests; createBearer turns a token abc into "Bearer abc", the
 * Authorization value the request classes send.
 */
package com.vellefen.eresept.api;

/**
 * HTTP header values used in requests.
 */
public final class HttpHeader {

    private HttpHeader() {
    }

    public static final class Value {

        private Value() {
        }

        public static String createBearer(String token) {
            return "Bearer " + token;
        }
    }
}
