/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer, so a lambda can go where a
 * Consumer is expected. accept switches on rawType, which is fixed at construction. Every branch,
 * the else branch included, ends by passing the received item unchanged to invokeFunction, and
 * some branches first read a static member of another class. The item may be null, and any
 * exception from invokeFunction propagates to the caller of accept.
 */
package app.di

import app.emergency4.EmergencyDoOnNextMapper
import app.channels.ui2.TabletSideFragment
import app.function.FunctionReceiver
import app.transfer.FileTransferService2
import com.norvivex.flex.service.NorvivexService
import java.io.File
import io.reactivex.functions.Consumer

class ActionConsumer(
    val invokeFunction: Function1<Any?, Unit>,
    val rawType: Int
) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        when (rawType) {
            0 -> {
                val launcher: NorvivexService.ActionLauncher = NorvivexService.launcher
                invokeFunction.invoke(t)
            }

            1 -> {
                val aVar: EmergencyDoOnNextMapper = EmergencyDoOnNextMapper
                invokeFunction.invoke(t)
            }

            2 -> invokeFunction.invoke(t)
            3 -> {
                val mappingReceiver = FunctionReceiver.functionMap
                invokeFunction.invoke(t)
            }

            4 -> invokeFunction.invoke(t)
            5 -> invokeFunction.invoke(t)
            6 -> {
                val moduleFile: File = FileTransferService2.Companion.EMPTY_FILE
                invokeFunction.invoke(t)
            }

            else -> {
                val companion: TabletSideFragment.Companion? = TabletSideFragment.Companion
                invokeFunction.invoke(t)
            }
        }
    }
}
