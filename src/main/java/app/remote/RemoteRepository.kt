package app.remote

import io.reactivex.Observable

/**
 * A repository that loads its data from the server with the session's Authorization token, as
 * app.dispatch2.MappingFunction's token step reads it: [api] is null while no REST client is built.
 */
interface RemoteRepository {

    val api: RemoteApi?

    /** The REST call that loads the repository's data with an Authorization token. */
    fun interface RemoteApi {
        fun load(token: String): Observable<*>
    }

    companion object {
        /** Log line of a load. */
        val LoadLogMessage: () -> Any? = { "load" }
    }
}
