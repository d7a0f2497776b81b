package app.di2

import app.fileio.MappingFunction
import connection.ConnectionApi
import cq.l_2
import kotlin.jvm.internal.Lambda

class SwitchMapProvider(val source: ConnectionApi) : Lambda<l_2<*>>(0), Function0<l_2<*>> {
    /**
     * A null message stream falls back to an empty one, so switchMap is never called on null.
     */
    override fun invoke(): l_2<*> =
        (source.observeMessages() ?: l_2.empty())
            .switchMap(MappingFunction(MapStateSelector, 1))
}
