package filetransfer

import cq.l_2

import gq.o_2

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Turns a token into a thumbnail call; yields null when the api could not be created.
 */
internal class ThumbnailMapper(
    private val owner: FileTransferRepositoryImpl,
    private val fileId: String
) : o_2<String, l_2<Response<ResponseBody>>?> {
    override fun apply(token: String): l_2<Response<ResponseBody>>? {
        return owner.api?.downloadThumbnail(token, fileId)
    }
}
