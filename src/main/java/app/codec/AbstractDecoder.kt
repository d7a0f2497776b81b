/*
 * Provides a decoder base in which one object serves as both the value decoder and the structure
 * decoder. beginStructure and decodeInline return this, and every element method ignores its
 * descriptor and index and reads the next primitive, so values are consumed strictly in call
 * order. Subclasses must supply byte, int, long and short decoding. Boolean, char, double, float
 * and string fall through to decodeValueNotSupported, which throws unless overridden. The abstract
 * hooks for instantiation, polymorphic lookup, raw byte writes and tree reading are left entirely
 * to subclasses.
 */
package app.codec

import codec.InlineDecoder
import codec.StructDecoder
import intents.IntentFlags
import config.ConfigListener
import app.serialization.SealedDeserializer
import app.serialization.SealedSerializer
import app.serialization.SealedSerializerContract
import descriptors.AudioRouter
import elements.IndexedDescriptor
import encoding.Encoder
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

abstract class AbstractDecoder : InlineDecoder, StructDecoder {

    abstract override fun decodeByte(): Byte

    abstract override fun decodeInt(): Int

    abstract override fun decodeLong(): Long

    abstract override fun decodeShort(): Short

    abstract fun encodeTo(encoder: Encoder)

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    abstract fun instantiate(c: Class<*>): Any

    abstract fun findPolymorphicDecoders(kClass: KClass<*>, list: List<*>): SealedSerializer<*>?

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    abstract fun writeRawBytes(bytes: ByteArray, offset: Int, length: Int)

    abstract fun findPolymorphicEncoder(kClass: KClass<*>, value: Any): SealedSerializerContract<*>?

    @Throws(IOException::class)
    abstract fun readTree(listener: ConfigListener, map: Map<*, *>): IntentFlags?

    abstract fun findNamedDecoder(kClass: KClass<*>, name: String): SealedDeserializer<*>?

    override fun beginStructure(descriptor: AudioRouter): StructDecoder {
        return this
    }

    override fun decodeBooleanElement(descriptor: AudioRouter, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun decodeByteElement(descriptor: AudioRouter, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeCharElement(descriptor: AudioRouter, index: Int): Char {
        return decodeChar()
    }

    override fun decodeDoubleElement(descriptor: AudioRouter, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeFloatElement(descriptor: AudioRouter, index: Int): Float {
        return decodeFloat()
    }

    /**
     * No separate inline decoder exists, so the same instance keeps reading from its current
     * position.
     */
    override fun decodeInline(descriptor: AudioRouter): InlineDecoder {
        return this
    }

    /**
     * The descriptor must be an IndexedDescriptor, or the cast throws ClassCastException, and the
     * element descriptor looked up here is then ignored by decodeInline.
     */
    override fun decodeInlineElement(descriptor: AudioRouter, index: Int): InlineDecoder {
        return decodeInline((descriptor as IndexedDescriptor).getElementDescriptor(index))
    }

    override fun decodeIntElement(descriptor: AudioRouter, index: Int): Int {
        return decodeInt()
    }

    override fun decodeLongElement(descriptor: AudioRouter, index: Int): Long {
        return decodeLong()
    }

    /**
     * previousValue is never used. A value is decoded when the type is nullable or
     * decodeNotNullMark reports one follows. Because the default mark is always true, the null
     * branch runs only when a subclass overrides decodeNotNullMark to return false; it then
     * consumes a unit and returns null.
     */
    override fun <T> decodeNullableSerializableElement(descriptor: AudioRouter, index: Int, deserializer: SealedDeserializer<T?>, previousValue: T?): T? {
        val previousValue2 = null
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            decodeUnit()
            previousValue2
        }
    }

    /**
     * By default a value is assumed to be present, and subclasses that encode explicit null
     * markers override this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    override fun <T> decodeSerializableElement(descriptor: AudioRouter, index: Int, deserializer: SealedDeserializer<T?>, previousValue: T?): T? {
        return decodeSerializableValue(deserializer)
    }

    /**
     * Hands this decoder to the deserializer, which calls back into the primitive decode methods
     * above.
     */
    override fun <T> decodeSerializableValue(deserializer: SealedDeserializer<T?>): T? {
        return deserializer.deserialize(this as InlineDecoder)
    }

    override fun decodeShortElement(descriptor: AudioRouter, index: Int): Short {
        return decodeShort()
    }

    override fun decodeStringElement(descriptor: AudioRouter, index: Int): String {
        return decodeString()
    }

    override fun decodeUnit() {}

    /**
     * Open so that a subclass can return an untyped value. The typed callers below cast the
     * result, so returning the wrong type throws ClassCastException, for example a String returned
     * to decodeBoolean.
     */
    open fun decodeValueNotSupported(): Any {
        throw SerializationException(this::class.toString() + " can't retrieve untyped values")
    }

    override fun decodeBoolean(): Boolean {
        return decodeValueNotSupported() as Boolean
    }

    override fun decodeChar(): Char {
        return decodeValueNotSupported() as Char
    }

    override fun decodeDouble(): Double {
        return decodeValueNotSupported() as Double
    }

    override fun decodeFloat(): Float {
        return decodeValueNotSupported() as Float
    }

    override fun decodeString(): String {
        return decodeValueNotSupported() as String
    }

    /**
     * Nothing to close, because beginStructure opened no separate state.
     */
    override fun endStructure(descriptor: AudioRouter) {
    }

    override fun reset() {
    }

    companion object {
        @JvmStatic
        fun checkInstantiable(c: Class<*>) {
            val modifiers = c.modifiers
            if (Modifier.isInterface(modifiers)) {
                throw UnsupportedOperationException("Interface can't be instantiated! Interface name: " + c)
            }
            if (Modifier.isAbstract(modifiers)) {
                throw UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + c)
            }
        }
    }
}
