package app.model2

import kotlin.jvm.internal.Intrinsics

internal object SettingsReader {
    /**
     * Reads a boolean setting of the user, checking the user and the read value for null.
     */
    fun readBoolean(
        user: UserEntry,
        parameterName: String,
        key: String,
        expression: String,
    ): Boolean {
        // Throws if user is null, naming parameterName in the message.
        Intrinsics.checkNotNullParameter(user, parameterName)
        val value = user.getBooleanConfig(key)
        // Throws if the read value is null, citing expression; otherwise returns it.
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value
    }
}
