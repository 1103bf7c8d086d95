/*
 * Holds the fixed server address and the request type string, and picks the address at run time.
 */
package com.cydatra.doctor.server.base;

/**
 * 服务器地址
 */
public class Urls {
    public static final String SERVER_URL = "https://api.medserver.example/app-server-api-1.0/api/server/services";
    /** The "fromtype" of every request header. */
    public static final String REQUEST_TYPE = "android";

    /**
     * The system property doctor.server.url, when set, replaces SERVER_URL (the tests and the
     * start point it at the local server).
     */
    public static String getServerUrl() {
        // Read on every call, so a property set later still applies to the next request.
        return System.getProperty("doctor.server.url", SERVER_URL);
    }
}
