/*
 * Builds the debug line for one update check from the current version, the given server version,
 * and the response's raw version and force flag.
 */
package app.update

import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse

class VersionLogMessage(private val currentVersion: String, private val serverRawVersion: String, private val response: VersionResponse) : () -> String {
    override fun invoke(): String = "getLastVersion curVersion=" + currentVersion + " seRawVersion=" + serverRawVersion + " seVersion=" + response.version + " force=" + response.forceInstall
}
