package app.updates

import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import io.reactivex.Observable

/**
 * The updates service: which app version the server at [server]:[port] offers, and that version's
 * package as a stream.
 */
interface UpdatesRepository {
    fun getLastVersion(server: String, port: Int): Observable<VersionResponse>

    fun downloadVersion(server: String, version: String, port: Int): Observable<DownloadResponse>
}
