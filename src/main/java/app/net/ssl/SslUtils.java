/*
 * Builds TLS settings for HTTPS clients: createDefaultFactory returns an SslParams that pairs an
 * SSLSocketFactory with the X509TrustManager it was initialised with, so a client can be given
 * both together. With no key store and no certificates, the factory falls back to
 * validityTrustManager. That manager first runs the platform's default trust checks and, when the
 * static checkValidityEnabled flag is set, also rejects any certificate in the chain outside its
 * validity dates. hostnameVerifier is a separate static verifier whose behaviour switches on the
 * same flag, so setting the flag affects both.
 */
package app.net.ssl;

import android.text.TextUtils;

import app.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    /**
     * Read at the moment of each certificate check and each hostname verification, so setting it
     * changes connections made afterwards without rebuilding the socket factory.
     */
    public static boolean checkValidityEnabled;
    public static X509TrustManager validityTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // donothing here
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The chain must first pass the platform's default trust checks
            platformTrustManager().checkServerTrusted(chain, authType);
            // Runs only after the platform check has passed, so the date check adds to the default
            // chain validation rather than replacing it.
            if (checkValidityEnabled) {
                try {
                    // Every certificate in the chain is checked, not only the leaf; the first one
                    // outside its validity period ends the loop.
                    for (X509Certificate cert : chain) {
                        cert.checkValidity();
                    }
                } catch (Exception e) {
                    // Wraps the validity exception so callers see the CertificateException type
                    // that checkServerTrusted declares.
                    throw new CertificateException(e);
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    };

    private static String[] hostWhitelist = {};

    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Both branches reject a null or empty hostname and otherwise rely on the platform's
            // default hostname verifier; the flag only decides whether the host list is also
            // consulted.
            if (checkValidityEnabled) {
                if(TextUtils.isEmpty(hostname)){
                    return false;
                }
                return !Arrays.asList(hostWhitelist).contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            } else {
                return !TextUtils.isEmpty(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    };

    /**
     * Builds a fresh default TrustManagerFactory on each call, and the null KeyStore makes it use
     * the platform's default trust store. Any lookup or init failure, or the absence of an X509
     * manager, surfaces as a CertificateException.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager trustManager = findX509TrustManager(tmf.getTrustManagers());
            if (trustManager == null) {
                throw new CertificateException("No platform X509TrustManager");
            }
            return trustManager;
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }

    /**
     * Returns the first X509TrustManager in array order, or null when none is present.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    public static SslParams createDefaultFactory() {
        // With three arguments the certificates varargs is an empty array, so loadTrustManagers
        // returns null, no key managers are loaded, and validityTrustManager becomes the trust
        // manager.
        return createSocketFactory(null, null, null);
    }

    private static SslParams createSocketFactory(X509TrustManager trustManager, InputStream bksFile, String password, InputStream... certificates) {

        SslParams params = new SslParams();

        try {
            KeyManager[] keyManagers = loadKeyManagers(bksFile, password);
            TrustManager[] trustManagers = loadTrustManagers(certificates);

            // Choice order: an explicit trust manager wins, then one taken from the loaded
            // certificates, then validityTrustManager.
            X509TrustManager _tm = trustManager;
            if (null == _tm) {
                if (null != trustManagers) {
                    _tm = findX509TrustManager(trustManagers);
                } else {
                    _tm = validityTrustManager;
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");

            // The null SecureRandom lets the SSLContext use its default randomness source.
            sslContext.init(keyManagers, new TrustManager[]{_tm}, null);
            params.socketFactory = sslContext.getSocketFactory();
            params.trustManager = _tm;
        } catch (NoSuchAlgorithmException e) {
            // Both failures become an AssertionError, so callers never handle a checked exception
            // and this path never returns an SslParams with unset fields.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }


        return params;
    }

    private static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        // Both a key store stream and its password are needed, and without either no client key
        // managers are used; a load failure is logged and also yields null.
        if (bksFile == null || password == null) {
            return null;
        }

        try {
            // The same password unlocks both the BKS key store and the keys inside it.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }

        return null;
    }

    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) {
            return null;
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, to which only the given certificates
            // are added.
            keyStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                // Entries are aliased "0", "1", "2" and so on in argument order, and each stream
                // is closed after it is read.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));

                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        LogUtil.logThrowable(e);
                    }
                }
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            return tmf.getTrustManagers();
        } catch (Exception e) {
            // Any failure while reading certificates is logged and yields null.
            LogUtil.logThrowable(e);
        }

        return null;
    }

    /**
     * Carries the socket factory together with the trust manager used to initialise it, so the two
     * stay in step.
     */
    public static class SslParams{
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

}
