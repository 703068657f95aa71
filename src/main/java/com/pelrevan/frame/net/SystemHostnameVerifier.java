/*
 * Forwards every hostname check to the platform default verifier, read when install() first
 * constructs this class, just before setting it as default.
 */
package com.pelrevan.frame.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {
    // Captured before this verifier replaces the platform default
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
