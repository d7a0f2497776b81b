package app.codec

import java.nio.charset.Charset

/**
 * Reading a whole response body: the charset bodies are read in and the body whose bytes the call
 * request reader sizes.
 */
object ByteCodec {

    val charset: Charset = Charsets.UTF_8

    /** A body read whole. */
    interface BodyHolder {
        fun bytes(): ByteArray
    }
}
