/*
 * Encoding counterpart of a_2: a descriptor getter plus c(), which writes a T to an Encoder.
 */
package qr

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

interface g_2<T> {
    fun a(): SerialDescriptor

    fun c(encoder: Encoder, value: T)
}
