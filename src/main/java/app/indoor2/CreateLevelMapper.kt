package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Создание уровня
 */
class CreateLevelMapper(
        @JvmField val levelId: Int,
        @JvmField val levelName: String,
        @JvmField val levelOrder: Int,
        @JvmField val owner: IndoorRepositoryImpl
) : Function<Any?, Any?> {

    /**
     * p0 is the authorization token. The stream emits the created level or errors when the server
     * reports failure.
     */
    override fun apply(p0: Any?): Observable<InLevels.Level>? {
        // originId, width and height are always sent as empty and zero.
        val responseObservable = owner.api?.createLevel(p0 as String, InLevelRequest(InLevels.Level(
                levelNumber = levelId,
                name = levelName,
                serialNumber = levelOrder,
                originId = "",
                width = 0,
                height = 0
        )))
        // Returns null when api is null.
        return responseObservable?.switchMap(FunctionMapper(IndoorRepositoryImpl.LevelResponseMapper, 0))
    }
}
