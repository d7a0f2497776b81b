package app.debugconfig

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

class ConfigTask(
    private val kind: Int,
    private val target: Any
) : Action {
    /** The same task with the target first, as the debug screen's post button builds it. */
    constructor(target: Any, kind: Int) : this(kind, target)

    /**
     * Kind 0 expects a ServerConfigViewModel and any other kind expects a Disposable; a mismatched
     * target fails with ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                with(target as ServerConfigViewModel) {
                    statusMessage.postValue("Config uploaded")
                }

            }
            else -> {
                (target as Disposable).dispose()
            }
        }
    }
}
