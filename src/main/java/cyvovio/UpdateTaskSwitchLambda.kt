/*
 * For an updated task, takes the owner's first emitted manager and switches to that manager's
 * updateReport stream, so the result emits whatever the report update emits.
 */
package cyvovio

import app.pelletia.WelsaFenTask
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import kotlin.jvm.internal.Lambda

internal class UpdateTaskSwitchLambda(
    private val owner: WelsaFenRepository,
    private val welsaFenId: Int,
) : Lambda<Observable<WelsaFenTask>>(1), (WelsaFenTask) -> Observable<WelsaFenTask> {

    override fun invoke(updatedTask: WelsaFenTask): Observable<WelsaFenTask> =
        owner.getManager()
            .take(1)
            .switchMap(UpdateTaskOnManagerLambda(welsaFenId, updatedTask)::invoke)
}
