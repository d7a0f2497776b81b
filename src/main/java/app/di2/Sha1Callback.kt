/*
 * Upload listener that sends the hash from onUploaded to a PublishSubject, turns onStarted into an
 * error, and never reports cancellation.
 */
package app.di2

import app.transfer.FileTransferService
import io.reactivex.subjects.PublishSubject

class Sha1Callback(private val emitter: PublishSubject<String>): FileTransferService.UploadListener {
    override fun onStarted() {
        emitter.onError(Exception())
    }

    override fun isCancelled(): Boolean {
        return false
    }

    override fun onUploaded(sha1: String) {
        emitter.onNext(sha1)
    }
}
