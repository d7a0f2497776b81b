/*
 * Formats one config entry as key='value' for log text; ChannelHandler passes it to joinToString
 * as the transform.
 */
package app.channel

import com.norvivex.flex.NorvivexProto

object ConfigEntryFormatter : (NorvivexProto.KeyValue) -> CharSequence {
    override fun invoke(value: NorvivexProto.KeyValue): CharSequence {
        return "${value.key}='${value.value}'"
    }
}
