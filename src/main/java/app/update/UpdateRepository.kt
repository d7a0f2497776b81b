package app.update

import app.ui.support.Resource
import io.reactivex.Observable

interface UpdateRepository {
    fun observeVersionCheck(): Observable<Resource<Pair<Boolean, String>>>
    fun hasFile(versionName: String, url: String?): Boolean
    /**
     * A requestId of "-1" is used when the caller supplies none.
     */
    fun enqueueDownload(url: String?, versionName: String, requestId: String = "-1"): Boolean
    fun downloadVersion(versionName: String)
    fun observeDownload(): Observable<Resource<Pair<String, String>>>
    fun clearDownload()
    fun skipUpdate()
    fun reset()
    fun dispose()
}
