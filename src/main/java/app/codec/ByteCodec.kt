package app.codec

/**
 * Reading a whole response body: the body whose bytes the call request reader sizes.
 */
object ByteCodec {

    /** A body read whole. */
    interface BodyHolder {
        fun bytes(): ByteArray

        /** The body the Java reader takes: [bytes]. */
        fun getBody(): ByteArray = bytes()
    }
}
