/*
 * Supplies a version string; UpdateManager passes an instance to UpdateChecker.
 */
package app.update

interface VersionProvider {
    fun getVersion(): String
}
