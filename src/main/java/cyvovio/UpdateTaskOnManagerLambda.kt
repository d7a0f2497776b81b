package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate
import app.pelletia.WelsaFenTask
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.internal.Lambda

/**
 * Sends one updated task report for the given tour through the gateway command API.
 */
internal class UpdateTaskOnManagerLambda(
    private val welsaFenId: Int,
    private val updatedTask: WelsaFenTask,
) : Lambda<Observable<BaseResponse>>(1), (ConnectionGatewayDelegate) -> Observable<BaseResponse> {

    override fun invoke(manager: ConnectionGatewayDelegate): Observable<BaseResponse> =
        manager.commandApi.updateReport(welsaFenId, updatedTask)
}
