/*
 * Builds OkHttp client builders whose TLS trusts a custom keystore. buildClient gets its socket
 * factory from createSslSocketFactory, which chooses TLSv1.2 or TLSv1 by probing the JVM default
 * context, builds trust managers over loadTrustStore's keystore and records the first X509 trust
 * manager in trustManager. buildClient wraps that factory in TlsCompatSocketFactory, pairs it with
 * trustManager, and picks connection specs from the same probe and the restricted flag.
 * loadTrustStore fills a BKS keystore once, under lock, and caches it in trustStore for later
 * calls.
 */
package app.net.tls

import app.analytics.AutoTagLogger
import com.norvivex.flex.ErrorReport
import io.reactivex.subjects.PublishSubject
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import org.spongycastle.jce.provider.BouncyCastleProvider
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Security
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

public object TlsClients {

	private val lock = Any()

	private var trustStore: KeyStore? = null

	/**
	 * Set by createSslSocketFactory; buildClient reads it with !!, so createSslSocketFactory must
	 * run before that read.
	 */
	private var trustManager: X509TrustManager? = null

	private val clientCache = PublishSubject.create<OkHttpClient>()

	/**
	 * Wraps the body in PEM header and footer lines, so the body must end with a newline; on a
	 * CertificateException it prints the trace and returns null.
	 */
	private fun parseCertificate(cert: String): X509Certificate? {
		try {
			val cf = CertificateFactory.getInstance("X.509")
			val certPem = ("-----BEGIN CERTIFICATE-----\n"
					+ cert
					+ "-----END CERTIFICATE-----\n")
			val caInput: InputStream =
				ByteArrayInputStream(certPem.toByteArray(StandardCharsets.UTF_8))
			return cf.generateCertificate(caInput) as X509Certificate
		} catch (e: CertificateException) {
			e.printStackTrace()
		}
		return null
	}

	public fun buildClient(
		mqttServer: String,
		mqttServerRestricted: Boolean,
	): OkHttpClient.Builder {
		// Called first so that trustManager is set before the !! below reads it.
		val sslSocketFactory: SSLSocketFactory =
			TlsClients.createSslSocketFactory(mqttServer)
		val builder: OkHttpClient.Builder = OkHttpClient.Builder()
		builder.hostnameVerifier(AcceptAllHostnameVerifier)
		builder.sslSocketFactory(
			TlsCompatSocketFactory(sslSocketFactory),
			trustManager!!
		)
		// If the default parameters list TLSv1.2 the modern spec is used; any probe failure is
		// logged and leaves the flag false, selecting the compatible spec.
		var supportsModernTls = false
		try {
			val sslParameters: SSLParameters =
				SSLContext.getDefault().defaultSSLParameters
			val supportedProtocols: MutableList<String> =
				sslParameters.protocols.toMutableList()
			supportsModernTls = supportedProtocols.contains("TLSv1.2")
		} catch (e: Exception) {
			AutoTagLogger.warn(ErrorReport(e))
		}
		// Four cases: modern unrestricted keeps all cipher suites with extensions, modern
		// restricted pins TLS 1.2, compatible unrestricted enables extensions, compatible
		// restricted pins TLS 1.0.
		val tlsSpec: ConnectionSpec = if (supportsModernTls) {
			if (!mqttServerRestricted) {
				ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
					.allEnabledCipherSuites()
					.supportsTlsExtensions(true)
					.build()
			} else {
				ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
					.tlsVersions(TlsVersion.TLS_1_2)
					.build()
			}
		} else {
			if (!mqttServerRestricted) {
				ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
					.supportsTlsExtensions(true)
					.build()
			} else {
				ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
					.tlsVersions(TlsVersion.TLS_1_0)
					.build()
			}
		}
		val connectionSpecs: MutableList<ConnectionSpec> = arrayOf(tlsSpec).toMutableList()
		// Restricted clients get only the single TLS spec; unrestricted ones also list the
		// cleartext spec after it.
		if (!mqttServerRestricted) {
			connectionSpecs.add(ConnectionSpec.CLEARTEXT)
		}
		builder.connectionSpecs(connectionSpecs)
		return builder
	}

	/**
	 * No key managers are supplied, only trust managers from loadTrustStore; any exception,
	 * including keystore failures, is rethrown wrapped in a RuntimeException.
	 */
	@JvmStatic
	public fun createSslSocketFactory(host: String): SSLSocketFactory {
		try {
			var supportsModernTls = false
			try {
				val sslParameters: SSLParameters = SSLContext.getDefault().defaultSSLParameters
				val supportedProtocols: MutableList<String> =
					sslParameters.protocols.toMutableList()
				supportsModernTls = supportedProtocols.contains("TLSv1.2")
			} catch (e: Exception) {
				AutoTagLogger.warn(ErrorReport(e))
			}
			val sslContext: SSLContext =
				if (supportsModernTls) {
					SSLContext.getInstance(TlsVersion.TLS_1_2.javaName)
				} else {
					SSLContext.getInstance(TlsVersion.TLS_1_0.javaName)
				}
			val trustManagerFactory: TrustManagerFactory =
				TrustManagerFactory.getInstance("X509")
			trustManagerFactory.init(loadTrustStore())
			val trustManagers: Array<out TrustManager> = trustManagerFactory.trustManagers
			// Only the first X509 trust manager is recorded, though all of them are handed to the
			// context.
			for (t in trustManagers) {
				if (t is X509TrustManager) {
					trustManager = t
					break
				}
			}
			sslContext.init(null, trustManagers, SecureRandom())
			return sslContext.socketFactory
		} catch (e: Exception) {
			throw RuntimeException(e)
		}
	}

	/**
	 * The unlocked check skips the lock once the store exists; the second check inside the lock
	 * stops a waiting thread from building it again.
	 */
	private fun loadTrustStore(): KeyStore? {
		if (trustStore != null) {
			return trustStore
		}
		synchronized(lock) {
			if (trustStore != null) {
				return trustStore
			}
			// A plain JVM has no "BKS" keystore of its own: spongycastle provides it there.
			if (Security.getProviders("KeyStore.BKS") == null) Security.addProvider(BouncyCastleProvider())
			val keyStore: KeyStore = KeyStore.getInstance("BKS")
			keyStore.load(null)
			val trustFactory = TrustManagerFactory.getInstance("X509")
			// A null keystore yields the platform's default trust managers, whose CAs are copied
			// below.
			trustFactory.init(null as KeyStore?)
			val develCA = parseCertificate(
				"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						""
			)
			keyStore.setCertificateEntry("norvivexCALion", develCA)
			val rootCA = parseCertificate(
				"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						"" +
						""
			)
			keyStore.setCertificateEntry("norvivexCAMicroservices", rootCA)
			val trustManagers: Array<out TrustManager?> = trustFactory.trustManagers
			// Gives each default CA a distinct alias: with 150 CAs the entries run alias0 to
			// alias149.
			var i = 0
			// Copy the system CAs of the first X509 trust manager into the store
			for (t in trustManagers) {
				if (t is X509TrustManager) {
					val customCAs: Array<out X509Certificate?> = t.acceptedIssuers
					for (cert in customCAs) {
						keyStore.setCertificateEntry(
							"alias" + i++, cert
						)
					}
					break
				}
			}
			trustStore = keyStore
		}
		return trustStore
	}
}
