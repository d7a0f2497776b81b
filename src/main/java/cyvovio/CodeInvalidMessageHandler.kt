/*
 * Formats the guard_tour_tts_code_invalid string with the rejected code and pushes the resulting
 * text onto the repository's ttsSubject.
 */
package cyvovio

import com.norvivex.flex.novatek.R
import app.errors.events.CodeValidationResult

class CodeInvalidMessageHandler(@JvmField val repository: WelsaFenRepository) :
    (CodeValidationResult) -> Unit {
    override fun invoke(result: CodeValidationResult) {
        repository.ttsSubject.onNext(
            repository.context.getString(
                R.string.guard_tour_tts_code_invalid,
                result.code
            )
        )
    }
}
