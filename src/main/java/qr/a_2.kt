/*
 * Pairs a descriptor getter with b(), which reads a T from a kotlinx Decoder.
 */
package qr

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

interface a_2<T> {
    fun a(): SerialDescriptor

    fun b(decoder: Decoder): T
}
