/*
 * Lazily builds a debug message saying whether the store's stored user phrase is non-blank.
 */
package connect

import com.norvivex.flex.SettingsStore

class UserPhraseCheck(val request: SettingsStore) : () -> String {
    override fun invoke() = "getHashUserPhrase userPhrase.isNotBlank()=" + !request.getUserPhrase().isBlank()
}
