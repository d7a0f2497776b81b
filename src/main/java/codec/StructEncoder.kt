package codec

import app.serialization.SealedSerializerContract
import app.serialization.SerialDescriptor

/**
 * Encoder for the elements of one composite value, returned by beginStructure or beginCollection;
 * each element is written with its descriptor and index, then endStructure closes the structure.
 */
interface StructEncoder {

    /** Ends encoding of the structure described by [descriptor]. */
    fun endStructure(descriptor: SerialDescriptor)
    /** Encodes `Boolean` value element at [index] of the composite value */
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    /** Encodes `Byte` value element at [index] of the composite value */
    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    /** Encodes `Short` value element at [index] of the composite value */
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    /** Encodes `Int` value element at [index] of the composite value */
    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)
    /** Encodes `Long` value element at [index] of the composite value */
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    /** Encodes `Float` element value at [index] of the composite value */
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    /** Encodes `Double` element value at [index] of the composite value */
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    /** Encodes `Char` element value at [index] of the composite value */
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    /** Encodes `String` element value at [index] of the composite value */
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    /** Gets the encoder for inline composite nested inside this one. */
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): InlineEncoder

    /**
     * Encodes a non-null element at [index] using [serializer]; T is bound to Any, so null values
     * must go through encodeNullableSerializableElement.
     */
    fun <T : Any> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SealedSerializerContract<in T>,
        value: T
    )

    /**
     * Encodes an element at [index] that may be null; [serializer] is contravariant in T, so a
     * serializer for a supertype is accepted.
     */
    fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SealedSerializerContract<in T>,
        value: T?
    )
}
