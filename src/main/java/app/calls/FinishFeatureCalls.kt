package app.calls

import app.call2.CallControllerBase

/**
 * Answers the incoming call ([CallControllerBase.accept]): FinishFeatureAction runs it for the
 * incoming full-duplex dialog's accept button and its call key.
 */
internal fun CallControllerBase.fetch() = accept()
