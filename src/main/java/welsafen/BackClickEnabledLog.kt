/*
 * Lazily formats the back-click-enabled result for logging.
 */
package welsafen

class BackClickEnabledLog(private val enabled: Boolean): () -> Any? {
    override fun invoke() = "getOnBackClickEnabled: result=$enabled"
}
