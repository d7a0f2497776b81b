/*
 * Function object that turns a response body into a one-item Observable. It reads all bytes,
 * writes them to a per-call file under the repository's cacheDir, and emits Success with those
 * bytes. When callId is -1, the body is empty, cacheDir is empty, or the write throws, it emits
 * Error carrying the same bytes instead, so callers still get the data. An existing file of equal
 * length skips the write.
 */
package app.history.repo

import com.norvivex.flex.features.history_list.repository.model.ResultState
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import io.reactivex.Observable
import okhttp3.ResponseBody

class CacheWriter(private val cache: HistoryRepository2, private val callId: Int) :
    (ResponseBody) -> Observable<ResultState<ByteArray?>> {
    override fun invoke(body: ResponseBody): Observable<ResultState<ByteArray?>> {
        var out: FileOutputStream? = null

        var bos: OutputStream? = null

        // Reads the whole body into memory on the calling thread, before any subscriber exists;
        // the body cannot be read a second time.
        val byteArray = body.bytes()

        return if (callId != -1
            && byteArray.isNotEmpty()
            && cache.cacheDir.isNotEmpty()
        ) {
            val directory = File(cache.cacheDir)

            if (!directory.exists()) {
                // mkdir creates only the last path level and its result is ignored; a failed
                // creation shows up later as FileNotFoundException.
                directory.mkdir()
            }

            // For callId 42 this gives "<cacheDir>/norvivex_history_42", so each call id maps to
            // exactly one file that is overwritten or reused.
            val imagePath: String =
                directory.absolutePath + File.separator + "norvivex_history_" + callId

            val file = File(imagePath)

            // length() is 0 for a missing file; the Int conversion truncates files larger than
            // Int.MAX_VALUE bytes.
            val length = file.length().toInt()

            // an existing file of the same size is taken as already cached
            if (file.exists()) {
                // Only sizes are compared, so a file with different content but the same byte
                // count is kept as is.
                if (byteArray.size == length) {
                    return Observable.just(ResultState.Success(byteArray))
                } else {
                    file.delete()
                }
            }

            try {
                out = FileOutputStream(file)
                bos = BufferedOutputStream(out)

                bos.write(byteArray)

                // Closing flushes the buffer into the file before Success is emitted.
                bos.close()

                Observable.just(ResultState.Success(byteArray))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Observable.just(
                    ResultState.Error(
                        Exception("Error saving cache. File not found: ${e.message}"),
                        byteArray
                    )
                )
            } catch (e: IOException) {
                e.printStackTrace()
                Observable.just(
                    ResultState.Error(
                        Exception("Error saving cache. IO exception: ${e.message}"),
                        byteArray
                    )
                )
            } finally {
                // Runs after both success and failure; closing streams that are already closed has
                // no further effect.
                out?.close()
                bos?.close()
            }
        } else {
            Observable.just(
                ResultState.Error(
                    Exception("Error saving cache. Invalid callId or empty file or cacheDir wasn't set"),
                    byteArray
                )
            )
        }
    }
}
