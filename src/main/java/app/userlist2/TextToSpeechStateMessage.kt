/*
 * Builds a log line whose text-to-speech state is read from the model at invoke time.
 */
package app.userlist2

import com.norvivex.flex.features.user_list.presentation.UserListViewModel

class TextToSpeechStateMessage(val model: UserListViewModel) : () -> String {
    override fun invoke(): String = "doTextToSpeech active=${model.contacts.isTextToSpeechActive()}"
}
