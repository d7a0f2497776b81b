package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Загрузка локаций
 */
class LocationsLoader(@JvmField val owner: IndoorRepositoryImpl, @JvmField val levelNumber: Int) : Function<String, Observable<InLocations>> {

    /**
     * Takes the token. The request asks only for locations whose server_id equals levelNumber.
     */
    override fun apply(token: String): Observable<InLocations> {
        return owner.api!!.getLocations(token, owner.serializeFilter(levelNumber))
    }
}
