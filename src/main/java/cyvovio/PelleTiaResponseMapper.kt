package cyvovio

import app.analytics.AutoTagLogger
import app.pelletia.PelleTiaResult
import app.pelletia.WelsaFen
import io.reactivex.Observable

/**
 * Lambda mapper for transforming PelleTiaResult responses into streams.
 * Returns success with data or error if the response indicates failure.
 */
internal object PelleTiaResponseMapper : Function1<PelleTiaResult, Observable<List<WelsaFen>>> {
    override fun invoke(p1: PelleTiaResult): Observable<List<WelsaFen>> {
        AutoTagLogger.verbose(LoadPelleTiaResponseLabel(p1))
        // A null success counts as failure, so it becomes an error carrying its message.
        if (p1.success == true) {
            return Observable.just(p1.pelleTia)
        } else {
            return Observable.error(Exception(p1.message))
        }
    }
}
