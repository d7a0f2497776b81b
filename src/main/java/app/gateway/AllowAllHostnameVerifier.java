/*
 * Checks host names by delegating every call to the platform's default HttpsURLConnection
 * verifier. The constructor does not store its int, so PERMISSIVE and LENIENT behave the same.
 */
package app.gateway;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

    /**
     * This is read once at class initialization, so a default verifier installed later through
     * HttpsURLConnection is not used.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public static final AllowAllHostnameVerifier PERMISSIVE = new AllowAllHostnameVerifier(0);
    public static final AllowAllHostnameVerifier LENIENT = new AllowAllHostnameVerifier(1);

    public AllowAllHostnameVerifier(int variant) {
    }

    // Checks the host name with the platform's default verifier.
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(hostname, sslSession);
    }

}
