/*
 * Log line reporting the force flag and version string when invoked.
 */
package app.update

class GetLastVersionForceLog(
    val force: Boolean,
    val version: String
) : () -> String {
    override fun invoke() = "getLastVersion force=$force version=$version"
}
