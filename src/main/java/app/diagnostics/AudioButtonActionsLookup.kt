package app.diagnostics

import app.audiobutton.AudioButtonActions
import com.mapbox.mapboxsdk.utils.d_2

/**
 * Returns whatever d_2.c yields for AudioButtonActions, typed as Any?.
 */
internal object AudioButtonActionsLookup : () -> Any? { override fun invoke(): Any? = d_2.c(AudioButtonActions::class.java) }
