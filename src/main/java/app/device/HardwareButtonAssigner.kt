/*
 * Singleton that, when initialized with a context, builds one KeyAssigner from the Koin
 * DeviceFeatures and passes the context on to it.
 */
package app.device

import android.content.Context
import app.analytics.debug
import app.diagnostics.DeviceFeatures
import app.keys4.KeyAssigner
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object HardwareButtonAssigner : ContextInitializer, KoinComponent {

   /**
    * Lazy, so the Koin lookup happens on first initialize and the same KeyAssigner is reused
    * afterwards.
    */
   private val keyReceivers by lazy {
      KeyAssigner(get<DeviceFeatures>())
   }

   private val broadcastReceivers by lazy {
      listOf<ContextInitializer>(keyReceivers)
   }

   override fun initialize(context: Context) {
      debug { "Assigning hardware buttons" }
      broadcastReceivers.forEach {
         it.initialize(context)
      }
   }
}
