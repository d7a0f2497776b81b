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
) : Function<String, Observable<InLevels.Level>> {

    /**
     * Takes the authorization token. The stream emits the created level or errors when the server
     * reports failure.
     */
    override fun apply(token: String): Observable<InLevels.Level> {
        // The map image file id, width and height are always sent as empty and zero.
        val responseObservable = owner.api!!.createLevel(token, InLevelRequest(InLevels.Level(
                serverId = levelId,
                name = levelName,
                locationId = levelOrder,
                mapImageFileId = "",
                width = 0,
                height = 0
        )))
        return responseObservable.switchMap(FunctionMapper(IndoorRepositoryImpl.LevelResponseMapper, 0))
    }
}
