package app.di2

import app.fileio.MappingFunction
import connection.ConnectionApi
import io.reactivex.Observable

class SwitchMapProvider(val source: ConnectionApi) : Lambda<Observable<*>>(0), Function0<Observable<*>> {
    /**
     * A null message stream falls back to an empty one, so switchMap is never called on null.
     */
    override fun invoke(): Observable<*> =
        (source.observeMessages() ?: Observable.empty())
            .switchMap(MappingFunction(MapStateSelector, 1))
}
