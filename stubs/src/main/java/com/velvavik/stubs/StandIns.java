// Starts the stand-ins for the outside hosts (not the real services): the backend and Cognito on
// free loopback ports, points the app at them through the system properties byb.baseUrl and
// byb.cognitoUrl, and installs the in-memory "AndroidKeyStore" provider. Idempotent.
package com.velvavik.stubs;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class StandIns {
    private static BackendStandIn backend;
    private static CognitoStandIn cognito;

    private StandIns() { }

    public static synchronized BackendStandIn start() {
        if (backend == null) {
            try {
                BackendStandIn b = new BackendStandIn();
                b.cognito = new CognitoStandIn(b);
                backend = b;
                cognito = b.cognito;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Retrofit takes a path-less base URL without the trailing slash (HttpUrl gives it path "/").
            System.setProperty("byb.baseUrl", backend.url());
            System.setProperty("byb.cognitoUrl", cognito.url());
        }
        AndroidKeyStoreStandIn.install();
        return backend;
    }

    public static synchronized CognitoStandIn cognito() {
        start();
        return cognito;
    }

    /** Starts the stand-ins and prints the properties to pass to the app, then serves until killed. */
    public static void main(String[] args) {
        start();
        System.out.println("-Dbyb.baseUrl=" + System.getProperty("byb.baseUrl"));
        System.out.println("-Dbyb.cognitoUrl=" + System.getProperty("byb.cognitoUrl"));
    }
}
