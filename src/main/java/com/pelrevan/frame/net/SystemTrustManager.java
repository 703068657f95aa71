/*
 * Makes TLS connections opened through HttpsURLConnection check certificates against the
 * platform's default trust store: install() sets the forwarding hostname verifier, builds a TLS
 * SSLContext around a single SystemTrustManager and sets its socket factory as the default. Each
 * trust check goes to the X509TrustManager found at construction, and when none was found every
 * check throws CertificateException.
 */
package com.pelrevan.frame.net;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements X509TrustManager {
    private static final X509Certificate[] EMPTY_CERTS = new X509Certificate[0];
    /**
     * Created on the first install() and reused by later calls, so repeated installs share one
     * trust manager.
     */
    private static TrustManager[] trustManagers;

    // Certificate checks are delegated to the platform's default trust store
    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    public static void install() {
        HttpsURLConnection.setDefaultHostnameVerifier(new SystemHostnameVerifier());
        if (trustManagers == null) {
            trustManagers = new TrustManager[] { new SystemTrustManager() };
        }
        SSLContext sc = null;
        try {
        	sc = SSLContext.getInstance("TLS");
        	// A null key manager array means no client certificate is offered.
        	sc.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
        	e.printStackTrace();
        } catch (KeyManagementException e) {
        	e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }

    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // Returns the first X509TrustManager the factory offers; null is returned if
                    // none exists or setup throws.
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)  throws CertificateException  {
        if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // With no platform manager, an empty shared array reports that no issuers are accepted.
        return platformTrustManager == null ? EMPTY_CERTS : platformTrustManager.getAcceptedIssuers();
    }
}
