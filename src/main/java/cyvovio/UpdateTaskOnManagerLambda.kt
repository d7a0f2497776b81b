/*
 * Maps a connection manager to its updateReport stream for the captured tour id and updated task;
 * UpdateTaskSwitchLambda switch-maps the first manager into this call.
 */
package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import app.pelletia.WelsaFenTask
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import kotlin.jvm.internal.Lambda

internal class UpdateTaskOnManagerLambda(
    private val welsaFenId: Int,
    private val updatedTask: WelsaFenTask,
) : Lambda<Observable<WelsaFenTask>>(1), (ConnectionGatewayDelegate) -> Observable<WelsaFenTask> {

    override fun invoke(manager: ConnectionGatewayDelegate): Observable<WelsaFenTask> =
        manager.updateReport(welsaFenId, updatedTask)
}
