/*
 * Constant connection settings, a host and port, plus a license key.
 */
package com.telrivel.hrv;

public final class LicenseConfig {

    public static final String host = "license-server.example";


    public static final int port = 8090;
    public static final String LicenseKey = "YOUR_LICENSE_KEY";
}
