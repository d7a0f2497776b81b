package norvivex.standin

import org.spongycastle.asn1.ASN1EncodableVector
import org.spongycastle.asn1.ASN1Encoding
import org.spongycastle.asn1.ASN1Integer
import org.spongycastle.asn1.DERBitString
import org.spongycastle.asn1.DERNull
import org.spongycastle.asn1.DERSequence
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.AlgorithmIdentifier
import org.spongycastle.asn1.x509.BasicConstraints
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.ExtensionsGenerator
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.asn1.x509.GeneralNames
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo
import org.spongycastle.asn1.x509.Time
import org.spongycastle.asn1.x509.V3TBSCertificateGenerator
import java.io.ByteArrayInputStream
import java.io.File
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Stand-in for the push-to-talk server, which cannot be had here: the key pair and self-signed
 * certificate made once a process (RSA with the JDK, the certificate put together with
 * spongycastle's ASN.1 classes), the server's SSLContext, and the trust material a client needs.
 */
class StandInTls(host: String) {
    val certificate: X509Certificate
    val sslContext: SSLContext

    /** A key store holding only the certificate, as a trust store for the client. */
    val trustStore: KeyStore

    init {
        val (keys, cert) = synchronized(issued) { issued.getOrPut(host) { issue(host) } }
        certificate = cert

        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("standin", keys.private, PASSWORD, arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance("SunX509")
            .apply { init(keyStore, PASSWORD) }.keyManagers
        // the JDK's own TLS, also where a test host (Robolectric) puts another provider first
        sslContext = (try {
            SSLContext.getInstance("TLSv1.2", "SunJSSE")
        } catch (e: NoSuchProviderException) {
            SSLContext.getInstance("TLSv1.2")
        }).apply { init(keyManagers, null, null) }
        // the JDK's TLS classes initialise here, with the providers of this moment, not later on a server thread
        sslContext.createSSLEngine()
        trustStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("standin", certificate)
        }
    }

    /**
     * Writes the trust store (PKCS12, password [TRUST_STORE_PASSWORD]) to file, for
     * javax.net.ssl.trustStore, so the JVM's default trust manager, which the app copies its
     * system CAs from, trusts this server.
     */
    fun writeTrustStore(file: File): File {
        file.outputStream().use { trustStore.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
        return file
    }

    companion object {
        private val PASSWORD = "standin".toCharArray()
        const val TRUST_STORE_PASSWORD = "standin"

        /** One key pair and certificate a host and process: the app keeps the trust store it first loads. */
        private val issued = HashMap<String, Pair<KeyPair, X509Certificate>>()

        private fun issue(host: String): Pair<KeyPair, X509Certificate> {
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val name = X500Name("CN=Stand-in server")
            val now = System.currentTimeMillis()
            val algorithm = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
            val extensions = ExtensionsGenerator().apply {
                addExtension(Extension.basicConstraints, true, BasicConstraints(true))
                addExtension(Extension.subjectAlternativeName, false, GeneralNames(arrayOf(
                    GeneralName(GeneralName.iPAddress, host),
                    GeneralName(GeneralName.dNSName, "localhost"))))
            }
            val tbs = V3TBSCertificateGenerator().apply {
                setSerialNumber(ASN1Integer(BigInteger.valueOf(now)))
                setIssuer(name)
                setSubject(name)
                setStartDate(Time(Date(now - 86_400_000L)))
                setEndDate(Time(Date(now + 365 * 86_400_000L)))
                setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded))
                setSignature(algorithm)
                setExtensions(extensions.generate())
            }.generateTBSCertificate()
            val signature = Signature.getInstance("SHA256withRSA").run {
                initSign(keys.private)
                update(tbs.getEncoded(ASN1Encoding.DER))
                sign()
            }
            val der = DERSequence(ASN1EncodableVector().apply {
                add(tbs)
                add(algorithm)
                add(DERBitString(signature))
            }).getEncoded(ASN1Encoding.DER)
            val certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(der)) as X509Certificate
            return keys to certificate
        }
    }
}
