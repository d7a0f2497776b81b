package cyvovio

import app.beacon2.ResultMapper
import app.pelletia.WelsaFenTask
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Lambda

/**
 * Sends the updated task through the first available manager only.
 */
internal class UpdateTaskSwitchLambda(
    private val owner: WelsaFenRepository,
    private val welsaFenId: Int,
) : Lambda<Observable<BaseResponse>>(1), (WelsaFenTask) -> Observable<BaseResponse> {

    override fun invoke(updatedTask: WelsaFenTask): Observable<BaseResponse> =
        owner.getManager()
            .take(1)
            // 19 selects the mapping variant inside ResultMapper
            .switchMap(ResultMapper(UpdateTaskOnManagerLambda(welsaFenId, updatedTask), 19))
}
