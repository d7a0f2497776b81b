package app.messagelist

class DownloadedFlagHandler(private val viewModel: MessageListViewModel) : kotlin.jvm.functions.Function1<Boolean, Unit> {
    override fun invoke(downloaded: Boolean) {
        // Each emitted boolean drives the loading flag directly.
        viewModel.isLoading.value = downloaded
    }
}
