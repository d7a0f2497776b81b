/*
 * Lazily formats a back click log message with the screen state.
 */
package welsafen

class BackClickLog(private val screenState: PelleTiaViewModel.ScreenState): () -> Any? {
    override fun invoke() = "onBackClick: screenState=$screenState"
}
