/*
 * Joins g_2 and a_2 into one type; its single a() satisfies both interfaces' descriptor methods.
 */
package qr

import kotlinx.serialization.descriptors.SerialDescriptor

interface b_2<T> : g_2<T>, a_2<T> {
    override fun a(): SerialDescriptor
}
