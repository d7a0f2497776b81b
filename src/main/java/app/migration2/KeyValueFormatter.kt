/*
 * Formats a KeyValue as key and value joined by a colon, e.g. key "x" and value "1" become "x:1".
 */
package app.migration2

import com.norvivex.flex.NorvivexProto

object KeyValueFormatter : (NorvivexProto.KeyValue) -> String {
    override fun invoke(keyValue: NorvivexProto.KeyValue): String =
            keyValue.key + ":" + keyValue.value
}
