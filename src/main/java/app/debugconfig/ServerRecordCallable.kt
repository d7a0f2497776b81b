/*
 * Builds a ServerRecord holding one key and value config entry and sends it through the view
 * model's connectionManager. It runs on the io scheduler when postConfigToServer subscribes its
 * Completable.
 */
package app.debugconfig

import com.norvivex.flex.NorvivexProto
import app.di.MessageType
import java.util.concurrent.Callable

class ServerRecordCallable(
    private val fieldName: String,
    private val fieldValue: String,
    private val viewModel: ServerConfigViewModel
) : Callable<Unit> {
    override fun call() {
        val builder = NorvivexProto.ServerRecord.newBuilder()
        builder.addConfig(
            NorvivexProto.KeyValue.newBuilder().setKey(fieldName).setValue(fieldValue).build()
        )
        viewModel.connectionManager.send(MessageType.ServerRecord, builder)
    }
}
