package app.debug.server

import app.transfer.FileTransferService

class UploadCallback(
    private val viewModel: UploadViewModel
) : FileTransferService.UploadListener {
    /**
     * On success the status text shows the returned SHA-1 string.
     */
    override fun onUploaded(sha1: String) {
        viewModel.status.value = sha1
    }

    override fun onFailed() {
        viewModel.status.value = "Error. Unable to upload"
    }

    /**
     * Always reports active.
     */
    override fun isActive(): Boolean = true
}
