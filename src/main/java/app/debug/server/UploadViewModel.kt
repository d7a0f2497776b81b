package app.debug.server

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.transfer.FileTransferService

class UploadViewModel(
    val transferManager: FileTransferService
) : ViewModel() {
    var selectedUri: Uri? = null
    val status = MutableLiveData<String?>()
    /**
     * Placeholder label for the select button until a file is picked.
     */
    val fileName = MutableLiveData<String?>("Select File")

    /** The picked file (the upload button's name for [selectedUri]). */
    val selectedFile: Uri?
        get() = selectedUri

    /** The transfer service the upload goes through. */
    val uploader: FileTransferService
        get() = transferManager
}
