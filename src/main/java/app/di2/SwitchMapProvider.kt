package app.di2

import app.fileio.MappingFunction
import connection.ConnectionApi
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Lambda

/** The state stream of each connection's guard tour gateway, the guard tour repository's manager provider. */
@Suppress("UNCHECKED_CAST")
class SwitchMapProvider(val source: ConnectionApi) : Lambda<Observable<*>>(0), Function0<Observable<*>> {
    /**
     * A null message stream falls back to an empty one, so switchMap is never called on null.
     */
    override fun invoke(): Observable<*> =
        (source.observeMessages() ?: Observable.empty())
            .switchMap(MappingFunction(MapStateSelector as (Any?) -> Any?, 1) as Function<Any?, ObservableSource<*>>)
}
