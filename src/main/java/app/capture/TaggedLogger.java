/*
 * Logger bound to one tag that forwards a message to Logger2 only when the message's priority
 * reaches the instance threshold. The threshold stays at Log.ASSERT, which silences all five
 * methods, unless the app's signing certificate has the Android debug subject. That check runs
 * once per process and is cached in the static debugCache, and it needs applicationContext to be
 * set before a logger is built.
 */
package app.capture;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import app.analytics.Logger2;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public final class TaggedLogger {

    public static Boolean debugCache = null;
    public static Context applicationContext;
    public static final X500Principal DEBUG_CERT_PRINCIPAL = new X500Principal("CN=Android Debug,O=Android,C=US");
    public int level = Log.ASSERT;
    public String tag;

    // Уровень из конструктора действует только в сборках, подписанных отладочным сертификатом.
    public TaggedLogger(String tag, int level) {
        this.tag = tag;
        // Skipped while applicationContext is null or once a result is cached. If the lookup
        // throws before any certificate is read, debugCache stays null and the next constructor
        // tries again.
        if (debugCache == null && applicationContext != null) {
            try {
                PackageManager pm = applicationContext.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(applicationContext.getPackageName(), PackageManager.GET_SIGNATURES);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                for (Signature signature : packageInfo.signatures) {
                    Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                    X509Certificate x509Certificate = (X509Certificate) certificate;
                    // A matching certificate ends the loop with true; if none match, the last
                    // certificate's false remains.
                    debugCache = x509Certificate.getSubjectX500Principal().equals(DEBUG_CERT_PRINCIPAL);
                    if (debugCache) {
                        break;
                    }
                }
            } catch (PackageManager.NameNotFoundException | CertificateException e) {
            }
        }
        // An unknown result counts as a non-debug build.
        boolean isDebuggingMode = debugCache != null ? debugCache : false;
        if (isDebuggingMode) {
            this.level = level;
        }
    }

    public void error(String msg) {
        // Log priorities rise from VERBOSE to ASSERT, so with level INFO, info, warn and error
        // pass while debug and verbose are dropped.
        if (level <= Log.ERROR) {
            Logger2.error(tag, msg);
        }
    }

    public void debug(String msg) {
        if (level <= Log.DEBUG) {
            Logger2.debug(tag, msg);
        }
    }

    public void verbose(String msg) {
        if (level <= Log.VERBOSE) {
            Logger2.verbose(tag, msg);
        }
    }

    public void info(String msg) {
        if (level <= Log.INFO) {
            Logger2.info(tag, msg);
        }
    }

    public void warn(String msg) {
        if (level <= Log.WARN) {
            Logger2.warn(tag, msg);
        }
    }
}
