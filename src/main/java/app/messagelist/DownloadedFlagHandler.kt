/*
 * Copies each received flag straight into the view model's isLoading value.
 */
package app.messagelist

class DownloadedFlagHandler(private val viewModel: MessageListViewModel) : (Boolean) -> Unit {
    override fun invoke(downloaded: Boolean) {
        viewModel.isLoading.value = downloaded
    }
}
