package qr

import sr.i_2

/**
 * Builds the sealed descriptor on demand, under a fixed serial name.
 */
class e_2(val serializer: f_2<Any>) :
    () -> sr.f_2 {
    val serialName = "com.norvivex.flex.features.my_norvivex.data.config.MyNorvivexConfigMapper.MyNorvivexTileDto"

    override operator fun invoke(): sr.f_2 {
        return i_2.a(serialName, sr.d_2.a_2, emptyArray(), d_2(serializer))
    }
}
