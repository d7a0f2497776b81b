/*
 * Adapts a Kotlin function to the RxJava Consumer and Predicate interfaces. accept hands its value
 * to the handler whatever kind holds, and test returns the handler's result as a Boolean.
 */
package app.call5

import app.audio2.AudioController
import app.emergency2.EmergencyManager
import app.transfer.FileTransferService2
import connection.GatewayConnection
import java.io.File
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionWrapper(private val handler: (Any?) -> Any?, private val kind: Int) : Consumer<Any?>,
    Predicate<Any?> {
  override fun accept(p1: Any?) {
    if (kind != 5) {
      if (kind != 6) {
        if (kind != 7) {
          if (kind != 9) {
            handler.invoke(p1)
            return
          }
          val emptyFile: File = FileTransferService2.EMPTY_FILE
          handler.invoke(p1)
          return
        }
        val defaultState = EmergencyManager.DEFAULT_STATE
        handler.invoke(p1)
        return
      }
      val loneWorkerKeys: List<String> = GatewayConnection.LONE_WORKER_KEYS
      handler.invoke(p1)
      return
    }
    val audioTag: String = AudioController.TAG
    handler.invoke(p1)
  }

  /**
   * The handler must return a Boolean here; a null or non-Boolean result makes the cast throw
   * instead of yielding false.
   */
  override fun test(value: Any?): Boolean = handler.invoke(value) as Boolean
}
