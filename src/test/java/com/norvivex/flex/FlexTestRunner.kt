package com.norvivex.flex

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Robolectric with an in-memory "AndroidKeyStore" JCA provider, which Robolectric lacks and the
 * encrypted preferences that FlexApplication builds at start need. Koin's global context, the service
 * host, the cached encrypted preferences and the key handlers the main screen's key router keeps
 * (made for the test's model and device features) outlive a test in the shared sandbox, so they are dropped before each test's FlexApplication builds
 * them again, once Rx's threads have finished what the previous test left them (the feature check reads Koin).
 */
class FlexTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
	init {
		if (Security.getProvider(KeyStoreProvider.NAME) == null) Security.addProvider(KeyStoreProvider())
	}

	override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
		val deadline = System.currentTimeMillis() + 10_000
		while (System.currentTimeMillis() < deadline && Thread.getAllStackTraces().any { (thread, stack) ->
				thread.name.startsWith("Rx") && stack.none { it.methodName == "getTask" } }) Thread.sleep(50)
		val context = sandbox.robolectricClassLoader.loadClass("org.koin.core.context.GlobalContext")
		context.getMethod("stopKoin").invoke(context.getField("INSTANCE").get(null))
		sandbox.robolectricClassLoader.loadClass("app.di.AppComponentHolder").getField("component").set(null, null)
		sandbox.robolectricClassLoader.loadClass("app.secureprefs.EncryptedPrefsFactory").getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
		sandbox.robolectricClassLoader.loadClass("app.device.MediaKeyRouter").getDeclaredField("cachedHandlers").apply { isAccessible = true }.set(null, null)
		super.beforeTest(sandbox, method, bootstrappedMethod)
	}
}

/** The in-memory key store: AES keys made by its key generator, kept by alias for the JVM's life. */
class KeyStoreProvider : Provider(NAME, "1.0", "in-memory AndroidKeyStore for tests") {
	init {
		put("KeyStore.$NAME", Store::class.java.name)
		put("KeyGenerator.AES", Generator::class.java.name)
	}

	class Store : KeyStoreSpi() {
		override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
		override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
		override fun engineGetCertificate(alias: String): Certificate? = null
		override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.let { Date() }
		override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
			keys[alias] = key as SecretKey
		}
		override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
		override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
		override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
		override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
		override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
		override fun engineSize() = keys.size
		override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
		override fun engineIsCertificateEntry(alias: String) = false
		override fun engineGetCertificateAlias(cert: Certificate): String? = null
		override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
		override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
	}

	/** Takes the alias and size from the platform's KeyGenParameterSpec (read reflectively: it lives in the sandbox). */
	class Generator : KeyGeneratorSpi() {
		private var alias = ""
		private var bits = 256
		override fun engineInit(random: SecureRandom?) = Unit
		override fun engineInit(keysize: Int, random: SecureRandom?) { bits = keysize }
		override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
			alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
			(params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 }?.let { bits = it }
		}
		override fun engineGenerateKey(): SecretKey {
			val key = SecretKeySpec(ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }, "AES")
			keys[alias] = key
			return key
		}
	}

	companion object {
		const val NAME = "AndroidKeyStore"
		private val keys = Collections.synchronizedMap(HashMap<String, SecretKey>())
	}
}
