package app.update

import app.ui.support.Resource
import io.reactivex.Observable

interface UpdateRepository {
    fun observeVersionCheck(): Observable<Resource<Pair<Boolean, String>>>
    fun hasFile(versionName: String, url: String): Boolean
    fun enqueueDownload(localVersionName: String, lastVersion: String, apkVersionName: String?): Boolean
    fun downloadVersion(versionName: String)
    fun observeDownload(): Observable<Resource<Pair<String, String>>>
    fun clearDownload()

    /** Runs the version check again, as the version screen's retry button does ([clearDownload] is that request). */
    fun start() = clearDownload()
    fun skipUpdate()
    fun reset()
    fun dispose()
}
