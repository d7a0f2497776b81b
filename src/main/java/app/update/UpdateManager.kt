/*
 * Drives the in-app self-update. reset builds an UpdateChecker bound to the configured server URL
 * and a progress listener; clearDownload asks it for the latest version, and a newer version
 * starts downloadVersion when permissions are granted. The download is copied into the app's
 * external Downloads folder, and the saved APK's version is compared with the installed one before
 * an install starts, either by a device-specific broadcast or by a package-installer intent.
 * Results go out through two BehaviorSubjects and are spoken through the SpeechPlayer. reset must
 * run before any call that uses versionManager, and each subscription made here is collected for
 * dispose.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.AppComponentHolder
import app.ptt2.PttStartReceiver
import keys3.TeloTe390KeyReceiver
import app.transfer.FileTransferService
import app.ui.support.Resource
import app.ui.support.emitLoading
import app.ui.support.emitReset
import app.ui.support.emitSuccess
import app.ui.support.ResourceState
import app.ui.support.retryWithDelay
import app.ui.support.modelMatchesAny
import app.ui.support.showToastRes
import app.updates.BaseUrlUpdatesRepository
import app.util.FileUtils
import app.diff2.SchedulerProvider
import com.norvivex.flex.SettingsStore
import alerts.VersionFormatter
import speech.SpeechPlayer
import download.ProgressListener
import com.norvivex.flex.novatek.R
import retrofit2.HttpException
import java.io.File
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class UpdateManager(
    private val context: Context,
    private val downloadClient: FileTransferService,
    private val appInfo: SettingsStore,
    private val versionProvider: VersionProvider,
    private val versionParser: VersionFormatter,
    private val networkProvider: SchedulerProvider,
    private val notifier: SpeechPlayer,
    private val permissionChecker: PermissionChecker
) : UpdateRepository {
    /**
     * Assigned only in reset, so clearDownload and downloadVersion throw
     * UninitializedPropertyAccessException before it runs; a later reset replaces it, but running
     * subscriptions keep the old instance.
     */
    private lateinit var versionManager: UpdateChecker

    /**
     * Holds the version-check and download subscriptions so dispose can cancel them together;
     * anything added after dispose is disposed at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Replays the latest version-check state to new observers: success carries (isNewVersion,
     * versionName), and failures arrive through emitLoading with the error text.
     */
    private val installStateSubject = BehaviorSubject.create<Resource<Pair<Boolean, String>>>()
    override fun observeVersionCheck(): Observable<Resource<Pair<Boolean, String>>> = installStateSubject

    /**
     * Carries progress-only updates, then success with (versionName, fileName), an empty pair when
     * the server sends no stream, or emitLoading with a failure text.
     */
    private val downloadStateSubject = BehaviorSubject.create<Resource<Pair<String, String>>>()
    override fun observeDownload(): Observable<Resource<Pair<String, String>>> = downloadStateSubject

    /**
     * Rebuilds the checker from the current server URL, so a changed URL takes effect only after
     * reset; it also restarts the speech player.
     */
    override fun reset() {
        AutoTagLogger.debug { "setup connected=${checkNotNull(AppComponentHolder.component).isStarted}" }
        val baseUrl = appInfo.getServerUrl()
        // Every progress value that is a multiple of 5 pushes a progress-only Resource, and every
        // multiple of 50 is also spoken: 45 only updates the subject, while 0, 50 and 100 update
        // it and speak.
        val progressListener = ProgressListener { progress ->
            if (progress % 5 == 0) {
                AutoTagLogger.debug { "download progress=$progress" }
                downloadStateSubject.onNext(
                    Resource(
                        state = ResourceState.EmptyState,
                        progress = progress
                    )
                )
            }
            if (progress % 50 == 0) {
                postStatus(
                    context.getString(
                        R.string.update_progress,
                        progress
                    )
                )
            }
        }
        val updatesRepository = BaseUrlUpdatesRepository(baseUrl, progressListener)
        versionManager = UpdateChecker(
            context = versionProvider,
            apiClient = updatesRepository,
            appVersionFormatter = versionParser,
            schedulerProvider = networkProvider,
            settings = appInfo
        )
        AutoTagLogger.debug(StartTtsLog)
        notifier.restart(context)
    }

    /**
     * Runs a version check. It emits reset on subscribe, then success or an error text on
     * installStateSubject, and a newer version with granted permissions goes on to
     * downloadVersion.
     */
    override fun clearDownload() {
        AutoTagLogger.debug { "getLastVersion" }
        val disposable = versionManager.checkForUpdate()
            .onErrorResumeNext { error: Throwable ->
                AutoTagLogger.debug(GetLastVersionErrorLog(error))
                if (isRetryableError(error)) {
                    Observable.error(error)
                } else {
                    versionManager.checkForUpdate().retryWithDelay(
                        15,
                        1000,
                        networkProvider.computation2()
                    )
                }
            }
            .subscribeOn(networkProvider.io2())
            .observeOn(networkProvider.mainThread())
            .doOnSubscribe {
                // Replaces the replayed result before each new check, so observers do not act on a
                // stale value.
                installStateSubject.emitReset()
            }
            .subscribe({ (isNewVersion, versionName) ->
                AutoTagLogger.debug(GetLastVersionForceLog(isNewVersion, versionName))
                installStateSubject.emitSuccess(isNewVersion to versionName)
                // Only a newer version leads further; without permissions, the failure message is
                // spoken instead of a download starting.
                if (isNewVersion) {
                    if (permissionChecker.hasPermissions()) {
                        postStatus(context.getString(R.string.update_start))
                        downloadVersion(versionName)
                    } else {
                        postStatus(context.getString(R.string.update_failed_permissions))
                    }
                }
            }, { getLastVersionError ->
                if (!isRetryableError(getLastVersionError)) {
                    postStatus(context.getString(R.string.update_failed))
                }
                AutoTagLogger.error(GetLastVersionFailedLog(getLastVersionError, this))
                installStateSubject.emitLoading(getLastVersionError.message ?: "")
            })
        disposables.add(disposable)
    }

    /**
     * Runs a version check only when the app component reports it is not started; checkNotNull
     * throws IllegalStateException if no component exists yet.
     */
    override fun skipUpdate() {
        if (!checkNotNull(AppComponentHolder.component).isStarted) clearDownload()
    }

    /**
     * The server version must be above the local one, and the APK version must be above it too
     * unless it normalizes to "-1". For example, a local version below the server's with an APK at
     * "-1" gives true, while an APK equal to the local version gives false. The ordering comes
     * from the compareTo of whatever normalizeVersion returns.
     */
    override fun enqueueDownload(
        localVersionName: String, lastVersion: String, apkVersionName: String?
    ): Boolean {
        val formatter = VersionFormatter()
        val localVersion = formatter.normalizeVersion(localVersionName)
        val latestVersion = formatter.normalizeVersion(lastVersion)
        val apkVersion = formatter.normalizeVersion(apkVersionName)
        val isNewVersion = localVersion < latestVersion && (localVersion < apkVersion || apkVersion == "-1")
        AutoTagLogger.debug {
            "isNewVersion $isNewVersion local=$localVersion last=$latestVersion apk=$apkVersion"
        }
        return isNewVersion
    }

    /**
     * True when lastVersionName is above the installed version and the file's APK version is above
     * it too, or normalizes to "-1"; names that resolve outside the folder return false instead of
     * throwing.
     */
    override fun hasFile(lastVersionName: String, fileName: String): Boolean {
        val filePath = try {
            resolveDownloadFile(
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                fileName
            ).path
        } catch (e: IllegalArgumentException) {
            AutoTagLogger.warn { "hasFile rejected: ${e.message}" }
            return false
        }
        return shouldInstallApk(lastVersionName, filePath)
    }

    /** Another name for [downloadVersion]; nothing in this tree calls it. */
    fun scheduleInstall(versionName: String) = downloadVersion(versionName)

    /**
     * Streams the server's file for versionName into the Downloads folder, then checks it and
     * installs it. Any failure along the chain, including a rejected file name, is spoken and
     * emitted through emitLoading.
     */
    override fun downloadVersion(versionName: String) {
        AutoTagLogger.debug { "download versionName=$versionName" }
        val disposable = versionManager
            .downloadVersion(versionName)
            .subscribeOn(networkProvider.io2())
            .observeOn(networkProvider.mainThread())
            .filter { (_, _, _, inputStream) ->
                if (inputStream == null) {
                    downloadStateSubject.emitSuccess("" to "")
                } else {
                    downloadStateSubject.emitReset()
                }
                inputStream != null
            }
            .observeOn(networkProvider.io2())
            .switchMap { (length, fileName, fileType, inputStream) ->
                AutoTagLogger.debug { "download stream ready fileName=$fileName" }
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                val file = resolveDownloadFile(dir, fileName)
                AutoTagLogger.debug { "download copy exist=${file.exists()}" }
                if (file.exists()) file.delete()
                // The filter above dropped null streams, so !! holds here. The copy must complete
                // before the (versionName, fileName) pair is emitted, and switchMap disposes an
                // unfinished copy when a new item arrives.
                val uploadCompletable = downloadClient.uploadStream(inputStream!!, length, file, fileType)
                uploadCompletable.andThen(Observable.just(versionName to fileName))
            }
            .observeOn(networkProvider.io2())
            .doOnNext { (localVersionName, fileName) ->
                AutoTagLogger.debug { "download onFinish fileName=$fileName" }
                // The path is resolved and checked again from the file name, so the same folder
                // rule applies before install.
                val file = resolveDownloadFile(
                    AppComponentHolder.context
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName
                )
                val filePath = file.path
                // Installs only when the saved APK is newer than the installed app; otherwise the
                // update_exist message is spoken.
                if (shouldInstallApk(localVersionName, filePath)) {
                    postStatus(context.getString(R.string.update_uploaded))
                    AutoTagLogger.debug(InstallSdkLog(file))
                    // Device models in the two receivers' lists get the absolute path in a
                    // broadcast; installed means only that the broadcast was sent.
                    val installed = when {
                        modelMatchesAny(PttStartReceiver.supportedDevices) -> {
                            val intent = Intent("android.intent.action.VIEW.HIDE").apply {
                                putExtra("path", file.absolutePath)
                            }
                            context.sendBroadcast(intent)
                            true
                        }

                        modelMatchesAny(TeloTe390KeyReceiver.deviceModels) -> {
                            val intent =
                                Intent("com.rich.action_INSTALLER_APK_INTERFACE_SET").apply {
                                    putExtra(
                                        "com.rich.extra_INSTALLER_INTERFACE_SET_STATE",
                                        file.absolutePath
                                    )
                                }

                            context.sendBroadcast(intent)
                            true
                        }

                        else -> false
                    }
                    if (installed) {
                        postStatus(context.getString(R.string.update_complete))
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        file.setReadable(true, false)
                        val intent: Intent = Intent(Intent.ACTION_VIEW)
                        intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                        AutoTagLogger.debug(InstallUriLog(file))
                        intent.setDataAndType(
                            Uri.fromFile(file),
                            "application/vnd.android.package-archive"
                        )
                        // A device with no activity for the APK type lands in the catch, and the
                        // user sees a toast instead of a crash.
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            AutoTagLogger.warn(InstallExceptionLog(e))
                            context.showToastRes(R.string.t_update_not_support, Toast.LENGTH_LONG)
                        }
                    } else {
                        val intent: Intent = Intent(Intent.ACTION_VIEW)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                context, FileUtils.getAuthority(
                                    context
                                ), file
                            ),
                            "application/vnd.android.package-archive"
                        )
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            AutoTagLogger.warn(InstallFailureLog(e))
                            context.showToastRes(R.string.t_update_not_support, Toast.LENGTH_LONG)
                        }
                    }
                } else {

                    postStatus(context.getString(R.string.update_exist))
                }
            }
            .observeOn(networkProvider.mainThread())
            .subscribe({ (version, fileName) ->
                downloadStateSubject.emitSuccess(version to fileName)
            }, { downloadFileError ->
                AutoTagLogger.warn { "download failed: ${downloadFileError.message}" }
                // Errors from the copy, the path check or the install steps all end the chain
                // here.
                postStatus(context.getString(R.string.update_failed_upload))
                downloadStateSubject.emitLoading("Download failed")
            })
        disposables.add(disposable)
    }

    /**
     * Cancels running checks and downloads; later calls still subscribe, but their disposables are
     * disposed at once.
     */
    override fun dispose() {
        disposables.dispose()
    }

    /**
     * Feeds the installed versionName, the target version and the versionName read from the APK
     * file into enqueueDownload. A missing own package gives "" as the local name, and an
     * unreadable archive gives a null APK version.
     */
    private fun shouldInstallApk(lastVersionName: String, apkPath: String): Boolean {
        val localVersionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            AutoTagLogger.warn { "getInstalledAppVersionName failed: ${e.message}" }
            SilentCrashHandler(e)
            ""
        }
        val apkVersionName = context.packageManager
            .getPackageArchiveInfo(apkPath, 0)?.versionName
        AutoTagLogger.debug {
            "shouldInstallApk cur=$localVersionName last=$lastVersionName apk=$apkVersionName"
        }
        return enqueueDownload(localVersionName, lastVersionName, apkVersionName)
    }

    /**
     * Uses require to reject any name whose canonical path leaves dir, which throws
     * IllegalArgumentException. Canonical paths collapse ".." and symlinks, so "../x.apk" fails.
     * The trailing separator matters: dir /a/dl accepts /a/dl/x.apk but rejects /a/dl2/x.apk. An
     * empty name resolves to dir itself and fails. With a null dir, the base is the process's
     * working directory.
     */
    private fun resolveDownloadFile(dir: File?, fileName: String): File {
        val file = File(dir, fileName)
        val basePath = (dir ?: File("")).canonicalPath
        require(file.canonicalPath.startsWith(basePath + File.separator)) {
            "File name outside of download folder: $fileName"
        }
        return file
    }

    /**
     * Status messages are spoken through the SpeechPlayer; install failures use a toast instead.
     */
    private fun postStatus(text: String) {
        AutoTagLogger.debug(SpeakLog)
        notifier.speakVersion(text)
    }

    // 404 and 5xx responses are neither retried nor reported as a failed update
    fun isRetryableError(error: Throwable): Boolean {
        // Non-HTTP errors, such as connection failures, return false; for example, HTTP 503
        // returns true and HTTP 401 returns false.
        return when (error) {
            is HttpException -> error.code() == 404 || error.code() in 500..599
            else -> false
        }
    }
}
