package app.taskmanager



import okhttp3.ResponseBody
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Fetches the given URL with the given authorization token.
 */
class FetchUrlFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val fileUrl: String
) : Function<String, Observable<ResponseBody>> {
    /**
     * Throws when the API client is missing.
     */
    override fun apply(token: String): Observable<ResponseBody> {
        return this.owner.api!!.fetchUrl(token, this.fileUrl)
    }
}
