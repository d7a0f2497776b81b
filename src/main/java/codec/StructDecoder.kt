package codec

import app.codec.AbstractDecoder
import app.serialization.SealedDeserializer
import app.serialization.SerialDescriptor

/**
 * Decoder for the elements of one composite value, obtained from InlineDecoder.beginStructure;
 * callers ask decodeElementIndex for each index and finish with endStructure.
 */
interface StructDecoder {
    /** Returns the index of the next element of [descriptor] to decode. */
    fun decodeElementIndex(descriptor: SerialDescriptor): Int
    /** Ends decoding of the structure described by [descriptor]. */
    fun endStructure(descriptor: SerialDescriptor)
    /**
     * Declared without parameters or result; the shown code gives no rule for when it is called or
     * what state it clears.
     */
    fun reset()
    /** Decodes `Boolean` element value at [index] of the composite value */
    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    /** Decodes `Byte` element value at [index] of the composite value */
    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
    /** Decodes `Short` element value at [index] of the composite value */
    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    /** Decodes `Int` element value at [index] of the composite value */
    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    /** Decodes `Long` element value at [index] of the composite value */
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    /** Decodes `Float` element value at [index] of the composite value */
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    /** Decodes `Double` element value at [index] of the composite value */
    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    /** Decodes `Char` element value at [index] of the composite value */
    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
    /** Decodes string element value at [index] of the composite value */
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String
    /** Gets a decoder for the inline element with [descriptor] and [index]. */
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): InlineDecoder

    /** Decodes nested objects or an object using [deserializer] as a strategy.
     *
     * @see decodeNullableSerializableElement
     */
    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: SealedDeserializer<out T>,
        previousValue: T
    ): T

    /**
     * Decodes nullable objects or an object using [deserializer] as a strategy.
     */
    fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: SealedDeserializer<out T>,
        previousValue: T?
    ): T?

    /** Returns the module used by this decoder. */
    fun serializersModule(): AbstractDecoder
}
