package app.codec

import java.nio.charset.Charset

/**
 * Reading a whole response body: the charset bodies are read in and the body whose bytes the call
 * request reader sizes.
 */
object ByteCodec {

    val charset: Charset = Charsets.UTF_8

    /** [charset] under the name the Java reader uses. */
    @JvmField
    val CHARSET: Charset = charset

    /** A body read whole. */
    interface BodyHolder {
        fun bytes(): ByteArray

        /** The body the Java reader takes: [bytes]. */
        fun getBody(): ByteArray = bytes()
    }
}
