/*
 * Hides the feature's notifications at the position of the chat found for viewModel.peerId, and
 * does nothing when no chat matches.
 */
package app.messagelist

import app.chat2.ChatFeature

class FeatureBindingFunction(val viewModel: MessageListViewModel) : (ChatFeature) -> Unit {
    override fun invoke(feature: ChatFeature) {

                viewModel.mediaStore.findChatByChannelId(viewModel.peerId)?.let {

                    feature.hideNotifications(it.position)

                }

            }
}
