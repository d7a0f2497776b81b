package app.taskmanager

import cq.l_2

import gq.o_2

import okhttp3.ResponseBody

/**
 * Fetches the given URL with the given authorization token.
 */
class FetchUrlFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val fileUrl: String
) : o_2<String, l_2<ResponseBody>?> {
    /**
     * Returns null when the API client is null; obj is the token.
     */
    override fun apply(obj: String): l_2<ResponseBody>? {
        return this.owner.api?.fetchUrl(obj, this.fileUrl)
    }
}
