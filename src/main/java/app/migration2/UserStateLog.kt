/*
 * Builds a log message listing the builder's config entries as key:value pairs separated by ", ",
 * e.g. "sending userstate: a:1, b:2".
 */
package app.migration2

import com.norvivex.flex.NorvivexProto

class UserStateLog(private val userStateBuilder: NorvivexProto.UserState.Builder) :
        () -> String {
    override fun invoke() = "sending userstate: ${userStateBuilder.configList.joinToString(
            transform = KeyValueFormatter
    )}"
}
