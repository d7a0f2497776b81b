package codec

import app.serialization.SealedDeserializer
import app.serialization.SerialDescriptor

/**
 * Decodes single values and begins decoding of structures.
 */
interface InlineDecoder {

    /**
     * Begins structured decoding.
     * Returned [StructDecoder] can be used to decode values from [descriptor].
     */
    fun beginStructure(descriptor: SerialDescriptor): StructDecoder
    /**
     * Decodes a Boolean value with the [Decoder] from this instance.
     */
    fun decodeBoolean(): Boolean
    /**
     * Decodes a Byte value with the [Decoder] from this instance.
     */
    fun decodeByte(): Byte
    /**
     * Decodes a Short value with the [Decoder] from this instance.
     */
    fun decodeShort(): Short
    /**
     * Decodes a Int value with the [Decoder] from this instance.
     */
    fun decodeInt(): Int
    /**
     * Decodes a Long value with the [Decoder] from this instance.
     */
    fun decodeLong(): Long
    /**
     * Decodes a Float value with the [Decoder] from this instance.
     */
    fun decodeFloat(): Float
    /**
     * Decodes a Double value with the [Decoder] from this instance.
     */
    fun decodeDouble(): Double
    /**
     * Decodes a Char value with the [Decoder] from this instance.
     */
    fun decodeChar(): Char
    /**
     * Decodes a String value with the [Decoder] from this instance.
     */
    fun decodeString(): String
    /** Returns a [Decoder] for decoding an inline [descriptor]. */
    fun decodeInline(descriptor: SerialDescriptor): InlineDecoder
    /**
     * Decodes a value using the given [deserializer].
     */
    fun <T> decodeSerializableValue(deserializer: SealedDeserializer<out T>): T
    /**
     * Decodes the `null` value with the [Decoder] from this instance.
     */
    fun decodeUnit()
    /**
     * Decodes whether Nullable value is not `null`
     */
    fun decodeNotNullMark(): Boolean

}
