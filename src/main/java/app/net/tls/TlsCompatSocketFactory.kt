/*
 * Wraps another SSLSocketFactory so that every socket it creates gets a fixed protocol list. Each
 * createSocket overload delegates, then applyProtocols enables TLSv1.2 alone when the JVM default
 * context lists TLSv1.2, and TLSv1 alone otherwise. Cipher suite queries pass straight through to
 * the delegate.
 */
package app.net.tls

import app.analytics.AutoTagLogger
import com.norvivex.flex.ErrorReport
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

public class TlsCompatSocketFactory(public val delegate: SSLSocketFactory) : SSLSocketFactory() {
	/**
	 * Non-SSL sockets are returned unchanged; the default context is probed on every call, and a
	 * probe failure is logged and selects TLSv1.
	 */
	private fun applyProtocols(socket: Socket) {
		if (socket is SSLSocket) {
			var supportsModernTls = false
			try {
				val sslParameters: SSLParameters = SSLContext.getDefault().defaultSSLParameters
				val supportedProtocols: MutableList<String> =
					sslParameters.protocols.toMutableList()
				supportsModernTls = supportedProtocols.contains("TLSv1.2")
			} catch (e: Exception) {
				AutoTagLogger.warn(ErrorReport(e))
			}
			if (supportsModernTls) socket.enabledProtocols = TLS12_PROTOCOLS
			else {
				socket.enabledProtocols = TLS1_PROTOCOLS
			}
		}
	}

	/**
	 * Layers TLS over the existing socket s, passing autoClose through unchanged to the delegate.
	 */
	override fun createSocket(
		s: Socket,
		host: String,
		port: Int,
		autoClose: Boolean
	): Socket? {
		val sock: Socket = this.delegate.createSocket(s, host, port, autoClose)
		this.applyProtocols(sock)
		return sock
	}

	override fun getDefaultCipherSuites(): Array<String?> = this.delegate.defaultCipherSuites

	override fun getSupportedCipherSuites(): Array<String?> = this.delegate.supportedCipherSuites

	override fun createSocket(host: String, port: Int): Socket? {
		val sock: Socket = this.delegate.createSocket(host, port)
		this.applyProtocols(sock)
		return sock
	}

	override fun createSocket(
		host: String,
		port: Int,
		localHost: InetAddress,
		localPort: Int
	): Socket? {
		val sock: Socket = this.delegate.createSocket(host, port, localHost, localPort)
		this.applyProtocols(sock)
		return sock
	}

	override fun createSocket(host: InetAddress, port: Int): Socket? {
		val sock: Socket = this.delegate.createSocket(host, port)
		this.applyProtocols(sock)
		return sock
	}

	override fun createSocket(
		address: InetAddress,
		port: Int,
		localAddress: InetAddress,
		localPort: Int
	): Socket? {
		val sock: Socket = this.delegate.createSocket(address, port, localAddress, localPort)
		this.applyProtocols(sock)
		return sock
	}

	companion object {
		/**
		 * Single-element arrays, so each socket is limited to exactly one protocol version.
		 */
		val TLS12_PROTOCOLS: Array<String> = arrayOf("TLSv1.2")

		val TLS1_PROTOCOLS: Array<String> = arrayOf("TLSv1")
	}
}
