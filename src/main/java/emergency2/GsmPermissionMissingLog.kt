/*
 * Constant log message for when the CALL_PHONE permission is not granted.
 */
package emergency2

object GsmPermissionMissingLog : () -> Any? {
    override fun invoke(): Any? = "startGsmCall permission CALL_PHONE is not granted"
}
