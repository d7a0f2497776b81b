package app.debug.server

import app.transfer.FileTransferService

class UploadCallback(
    private val viewModel: UploadViewModel
) : FileTransferService.UploadListener {
    /**
     * On success the status text shows the returned SHA-1 string. The transfer service calls back on
     * its own thread, so the values are posted to the screen's main thread.
     */
    override fun onUploaded(sha1: String) {
        viewModel.status.postValue(sha1)
    }

    fun onFailed() {
        viewModel.status.postValue("Error. Unable to upload")
    }

    /**
     * Always reports active.
     */
    fun isActive(): Boolean = true

    /** The transfer service reports a failed upload through onStarted (UploadErrorHandler). */
    override fun onStarted() = onFailed()

    /** An active upload is never cancelled. */
    override fun isCancelled(): Boolean = !isActive()
}
