/*
 * Posts an upload failure to statusMessage with the exception's message appended.
 */
package app.debugconfig

import kotlin.Unit

class UploadErrorHandler(
    private val viewModel: ServerConfigViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        viewModel.statusMessage.postValue("Config upload failed: " + e.message)
    }

}
