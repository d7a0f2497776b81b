/*
 * A Context action that does nothing, used as EventBanner's default click action.
 */
package ui.banner

import android.content.Context

object NoOpContextAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        // No implementation
    }
}
