/*
 * Builds a one-line log message from four flags captured at construction. Invoking it returns text
 * such as "onUserUpdated userIsOffline=true, shareLocationIsDisabled=false,
 * enforcePrivacyIsEnabled=false, userLocationIsNull=true". Because it is a function, the string is
 * built only when called.
 */
package com.norvivex.flex.features.map.dialogs.mapinfo

class UserUpdatedLogMessage(
    private val userIsOffline: Boolean,
    private val shareLocationIsDisabled: Boolean,
    private val enforcePrivacyIsEnabled: Boolean,
    private val userLocationIsNull: Boolean
) : () -> String {

    override fun invoke() = StringBuilder()
        .append("onUserUpdated ")
        .append("userIsOffline=")
        .append(userIsOffline)
        .append(", shareLocationIsDisabled=")
        .append(shareLocationIsDisabled)
        .append(", enforcePrivacyIsEnabled=")
        .append(enforcePrivacyIsEnabled)
        .append(", userLocationIsNull=")
        .append(userLocationIsNull)
        .toString()
}
