/*
 * Builder block for a sealed descriptor with two elements: a String "type" and a contextual
 * "value" whose sub-elements c_2 fills from serializer.e. It also copies serializer.b onto the
 * builder's annotations.
 */
package qr

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.builtins.serializer

class d_2(
    val serializer: f_2<Any>
) : (ClassSerialDescriptorBuilder) -> Unit {
    override operator fun invoke(builder: ClassSerialDescriptorBuilder) {
        val stringSerializer = String.serializer()
        builder.element("type", stringSerializer.descriptor)
        // The inner descriptor's name embeds serializer.a.e() inside
        // "kotlinx.serialization.Sealed<...>".
        builder.element("value", buildSerialDescriptor(
            "kotlinx.serialization.Sealed<${serializer.a.e()}>",
            SerialKind.CONTEXTUAL,
            builder = c_2(serializer)
        ))
        builder.annotations = serializer.b
    }
}
