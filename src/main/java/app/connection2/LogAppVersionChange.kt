/*
 * Log message supplier that reads the shared version-name reference at call time, not at
 * construction.
 */
package app.connection2

import kotlin.jvm.internal.Ref

internal class LogAppVersionChange(
    private val versionRef: Ref.ObjectRef<String>
) : () -> String {
    override fun invoke() =
        "sendAuthentication changing appVersionName to ${versionRef.element} test account"
}
