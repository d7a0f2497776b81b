/*
 * Builds the sealed polymorphic descriptor under the fixed serialName and hands its element layout
 * to d_2.
 */
package qr

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind

class e_2(val serializer: f_2<Any>) :
    () -> SerialDescriptor {
    val serialName = "com.norvivex.flex.features.my_norvivex.data.config.MyNorvivexConfigMapper.MyNorvivexTileDto"

    override operator fun invoke(): SerialDescriptor {
        // Each invoke builds a new descriptor; nothing is cached here.
        return buildSerialDescriptor(serialName, PolymorphicKind.SEALED, builder = d_2(serializer))
    }
}
