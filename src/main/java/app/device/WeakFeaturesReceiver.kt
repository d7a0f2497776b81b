/*
 * Base class holding DeviceFeatures only weakly, so features returns null once they are collected;
 * subclasses supply a possibly null receiver.
 */
package app.device

import app.diagnostics.DeviceFeatures
import java.lang.ref.WeakReference

abstract class WeakFeaturesReceiver(features: DeviceFeatures) {
   val featuresRef = WeakReference(features)

   val features: DeviceFeatures?
      get() = featuresRef.get()

   abstract fun getReceiver(): IntentReceiver?
}
