package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Получение уровней
 */
class LevelsLoader(@JvmField val owner: IndoorRepositoryImpl, @JvmField val levelNumber: Int) : Function<String, Observable<InLevels>> {

    /**
     * Takes the token passed in by withToken. The request asks for the level whose server_id
     * equals levelNumber.
     */
    override fun apply(token: String): Observable<InLevels> {
        return owner.api!!.getLevels(token, owner.serializeFilter(levelNumber))
    }
}
