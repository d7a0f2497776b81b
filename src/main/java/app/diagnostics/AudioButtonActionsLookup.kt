package app.diagnostics

import app.audiobutton.AudioButtonActions
import org.koin.core.parameter.parametersOf

/**
 * Returns whatever parametersOf yields for AudioButtonActions, typed as Any?.
 */
internal object AudioButtonActionsLookup : () -> Any? { override fun invoke(): Any? = parametersOf(AudioButtonActions::class.java) }
