/*
 * Tracks the installed and server-side app versions and drives the update download. fetchVersion
 * asks the updates repository for the latest version at the configured server and port, stores it,
 * and tells the listener when it differs from the installed version. A change to the
 * "version_branch" preference triggers that fetch again. checkUpdate shows a progress notification
 * at 0 and runs the response through the filter, flatMap and subscribe handlers. context and
 * disposables must be assigned before use, and api must be assigned before checkUpdate, because
 * all three are dereferenced with !!.
 */
package app.versionupdate

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.ServiceHost
import io.reactivex.disposables.CompositeDisposable
import app.emergency2.EmergencyGateway
import io.reactivex.schedulers.Schedulers
import com.norvivex.flex.SettingsStore
import app.transfer.FileTransferService
import app.ui.support.isNovatekDefault
import app.update.UpdateRepository
import app.updates.UpdatesRepository
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import com.norvivex.flex.AppSettings2
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import com.norvivex.flex.app.main.view.VersionCheckErrorLog

class VersionChecker(
    private val listener: VersionUpdateListener,
    val transferManager: FileTransferService,
    val serviceManagers: ServiceHost,
    val gatewayHelper: EmergencyGateway,
    val notifier: Notifier?,
    val settings: SettingsStore,
    val versionUpdateInteractor: UpdateRepository
) : UpdateInfo, SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {

    @Volatile
    @JvmField
    var availableVersion: String? = null

    @JvmField
    var lastBranch: String? = null
    @JvmField
    var connected = false
    @JvmField
    var thread: Thread? = null
    @JvmField
    var api: UpdatesRepository? = null
    @JvmField
    var context: Context? = null
    @JvmField
    var preferences: SharedPreferences? = null
    @JvmField
    var disposables: CompositeDisposable? = null

    private val koinLazy: Lazy<AppSettings2> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /** The server the updates service is asked about (its "server" query, as UpdateChecker sends it). */
    val baseUrl: String
        get() = settings.getServer()

    override fun release(){

    }

    override fun checkUpdate(context: Context) {
        AutoTagLogger.debug { "update" }

        if (isNovatekDefault())
            return

        // Clearing first disposes any earlier download chain, so a repeated checkUpdate replaces
        // the previous download instead of running beside it.
        disposables!!.clear()

        // availableVersion!! throws if fetchVersion has not yet stored a version, so this call
        // needs a completed fetch first.
        notifier?.showProgressNotification(context, availableVersion!!, 0)

        AutoTagLogger.debug { "download" }

        // subscribeOn moves the subscription to the computation scheduler. Each handler object
        // receives this checker so it can reach the checker's state.
        disposables!!.add(api!!.getLastVersion(baseUrl, settings.getPort())
            .filter(CheckVersionLambda(this))
            .flatMap(VersionResponseHandler(this)::invoke)
            .subscribeOn(Schedulers.computation())
            .subscribe(DownloadResponseHandler(this), DownloadThrowableHandler(this)))
    }

    override fun cancelUpdate() {
        AutoTagLogger.debug { "cancelUpdate" }
        // This stops an in-flight download chain. clear() leaves the composite usable, so a later
        // checkUpdate can add to it again.
        disposables!!.clear()
        notifier?.cancel()
    }

    override fun getCurrentVersion(): String {
        AutoTagLogger.debug { StringBuilder("getCurrentVersion ").append(installedVersion).toString() }
        return installedVersion
    }

    override fun getAvailableVersion(): String {
        AutoTagLogger.debug { StringBuilder("getAvailableVersion").append(availableVersion).toString() }
        return availableVersion!!
    }

    fun fetchVersion() {
        val apiInstance = api
        if (apiInstance == null) return

        disposables!!.add(
            apiInstance.getLastVersion(baseUrl, settings.getPort()).subscribe(
                { versionResponse: VersionResponse ->
                    availableVersion = versionResponse.version
                    AutoTagLogger.debug {
                        StringBuilder("updateVersionAvailable curV=").append(installedVersion)
                            .append(" seV=").append(availableVersion).toString()
                    }
                    // This is plain string inequality, not a version ordering: installed "2.1.0"
                    // with server "2.0.9" still reports an update.
                    if (installedVersion != availableVersion) {
                        val currentVersion = installedVersion
                        // availableVersion was just set from the response, so null here means the
                        // response carried no version, and the log then shows -1.
                        val latestVersion = availableVersion ?: "-1"
                        AutoTagLogger.debug(ShouldUpdateLog(currentVersion, latestVersion))
                        listener.onNewVersionUpdate(true)
                    }
                },
                { throwable: Throwable -> handleVersionError(throwable) }
            )
        )
    }

    // Not-found and server errors are only logged at debug level
    fun handleVersionError(throwable: Throwable) {
        // For example, a 503 falls in 500..599 and a 404 matches directly. A 403, or any non-HTTP
        // error such as an I/O failure, goes to SilentCrashHandler instead.
        val expected = throwable is HttpException &&
            (throwable.code() == 404 || throwable.code() in 500..599)
        if (expected) {
            AutoTagLogger.debug(VersionCheckErrorLog(throwable))
        } else {
            SilentCrashHandler(throwable)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (sharedPreferences != null && "version_branch" == key) {
            // The branch value is read only for the log line; fetchVersion does not take it.
            val branch = sharedPreferences.getString("version_branch", "")
            AutoTagLogger.error { String.format("Version check start (%s)", branch) }
            fetchVersion()
        }
    }

    /**
     * Looked up from PackageManager on every read, so context must be set. A missing package or a
     * null versionName yields an empty string.
     */
    val installedVersion: String
        get() = try {
            val packageInfo = context!!.packageManager.getPackageInfo(context!!.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
}
