/*
 * Asks the updates API for the latest version on the configured server and port, normalizes the
 * current and server versions, and emits whether a forced update applies along with the raw server
 * version. It also streams a version's download. Both requests subscribe on the io2 scheduler, so
 * the network call and the map step run off the caller's thread.
 */
package app.update

import app.analytics.AutoTagLogger
import app.diff2.SchedulerProvider
import com.norvivex.flex.SettingsStore
import app.updates.UpdatesRepository
import alerts.VersionFormatter
import com.norvivex.flex.AppSettings2
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import io.reactivex.Observable
import org.koin.core.component.KoinComponent

class UpdateChecker(private val context: VersionProvider, private val apiClient: UpdatesRepository, private val appVersionFormatter: VersionFormatter, private val schedulerProvider: SchedulerProvider, private val settings: SettingsStore) : KoinComponent {

    private val versionParser = app.update.VersionFormatter()

    private val koinLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<AppSettings2>() }

    fun checkForUpdate(): Observable<Pair<Boolean, String>> {
        // The server and port are read when checkForUpdate is called, not when the Observable is
        // subscribed.
        return apiClient.getLastVersion(settings.getServer(), settings.getPort())
            .map { response ->
                val currentVersion = appVersionFormatter.normalizeVersion(context.getVersion())
                var version = response.version
                // normalize throws for names outside the digit-group pattern, e.g. "1.2.3-beta";
                // the raw string is then logged as a warning and kept as it is.
                version = try {
                    versionParser.normalize(version)
                } catch (e: IllegalArgumentException) {
                    AutoTagLogger.warn(ArgumentErrorMessage(e))
                    version
                }

                val serverVersion = appVersionFormatter.normalizeVersion(version)
                // VersionLogMessage builds the message text only when invoked.
                AutoTagLogger.debug(VersionLogMessage(currentVersion, serverVersion, response))
                // An update is reported only when the server is newer and also demands a forced
                // install.
                val hasUpdate = currentVersion.compareTo(serverVersion) < 0 && response.forceInstall
                // Returns the server's version exactly as received, not the normalized form used
                // in the comparison.
                Pair(hasUpdate, response.version)
            }
            .subscribeOn(schedulerProvider.io2())
    }

    /** The server's offered version [versionName] as a stream to save; an empty response has no stream. */
    fun downloadVersion(versionName: String): Observable<DownloadResponse> =
        apiClient.downloadVersion(settings.getServer(), versionName, settings.getPort())
            .subscribeOn(schedulerProvider.io2())
}
