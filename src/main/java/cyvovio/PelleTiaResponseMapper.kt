package cyvovio

import app.analytics.AutoTagLogger
import app.pelletia.PelleTiaResult
import cq.l_2

/**
 * Lambda mapper for transforming PelleTiaResult responses into streams.
 * Returns success with data or error if the response indicates failure.
 */
internal object PelleTiaResponseMapper : Function1<PelleTiaResult, Any> {
    override fun invoke(p1: PelleTiaResult): Any {
        AutoTagLogger.verbose(LoadPelleTiaResponseLabel(p1))
        // A null success counts as failure, so it becomes an error using errorMessage.
        if (p1.success == true) {
            return l_2.just(p1.pelleTia)
        } else {
            return l_2.error(Exception(p1.errorMessage))
        }
    }
}
