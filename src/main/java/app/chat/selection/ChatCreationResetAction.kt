/*
 * Exposes the fragment's launchCollector as a no-argument callback, passing the held fragment on
 * every invocation.
 */
package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment

class ChatCreationResetAction(private val fragment: ChatCreationFragment) : () -> Unit {
    override fun invoke() = ChatCreationFragment.launchCollector(fragment)
}
