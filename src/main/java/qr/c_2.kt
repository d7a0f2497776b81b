/*
 * Builder block that adds one descriptor element per entry of serializer.e, named by the entry's
 * key.
 */
package qr

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class c_2(val serializer: f_2<Any>) : (ClassSerialDescriptorBuilder) -> Unit {
    override operator fun invoke(builder: ClassSerialDescriptorBuilder) {
        val serializers = serializer.e
        for ((name, serializer) in serializers) {
            // The cast throws ClassCastException if any entry is not a b_2.
            builder.element(name, (serializer as b_2<*>).a())
        }
    }
}
