package codec

import app.codec.AbstractDecoder
import app.serialization.SealedSerializerContract
import app.serialization.SerialDescriptor

/**
 * Encodes single values and opens nested structures or collections; beginStructure and
 * beginCollection return a StructEncoder that must be closed with endStructure.
 */
interface InlineEncoder {

    /** Encodes `Boolean` value. */
    fun encodeBoolean(value: Boolean)
    /** Encodes `Byte` value. */
    fun encodeByte(value: Byte)
    /** Encodes `Short` value. */
    fun encodeShort(value: Short)
    /** Encodes `Int` value. */
    fun encodeInt(value: Int)
    /** Encodes `Long` value. */
    fun encodeLong(value: Long)
    /** Encodes `Float` value. */
    fun encodeFloat(value: Float)
    /** Encodes `Double` value. */
    fun encodeDouble(value: Double)
    /** Encodes `Char` value. */
    fun encodeChar(value: Char)
    /** Encodes `null` value. */
    fun encodeNull()
    /** Encodes `String` value. */
    fun encodeString(value: String)
    /**
     * Returns an encoder for the inline value described by [descriptor].
     */
    fun encodeInline(descriptor: SerialDescriptor): InlineEncoder
    /** Begins encoding of the collection described by [descriptor]. */
    fun beginCollection(descriptor: SerialDescriptor): StructEncoder

    /** Begins encoding of the structure described by [descriptor]. */
    fun beginStructure(descriptor: SerialDescriptor): StructEncoder

    /** Returns the module used by this encoder. */
    fun serializersModule(): AbstractDecoder

    /**
     * Encodes [value] using the given [serializer].
     */
    fun <T> encodeSerializableValue(serializer: SealedSerializerContract<in T>, value: T)

    /** Encodes a `Unit` value. */
    fun encodeUnit()
}
