package app.taskmanager

import app.gateway.UploadTask

import ar.a_2

import cq.l_2

import gq.o_2

import java.io.InputStream
import java.util.Objects

/**
 * Uploads a stream to the given URL with the given authorization token.
 */
class UploadFileFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val uploadUrl: String,
    private val attach: InputStream?
) : o_2<String, l_2<String>> {
    /**
     * The upload runs through UploadTask rather than the Retrofit client, so it works even though
     * api may be null.
     */
    override fun apply(obj: String): l_2<String> {
        // Fails fast with an exception if httpHelper is null, before any upload work is scheduled.
        Objects.requireNonNull(owner.httpHelper)
        // fromCallable defers the upload until subscription, and subscribeOn moves it off the
        // caller's thread.
        return l_2.fromCallable(
            UploadTask(
                this.uploadUrl, obj,
                this.attach
            )
        ).subscribeOn(a_2.c)
    }
}
