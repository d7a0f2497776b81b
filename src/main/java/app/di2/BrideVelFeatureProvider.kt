package app.di2

import app.call.BrideVelContract
import com.mapbox.mapboxsdk.utils.ClassFactory

/**
 * Creates the contract through ClassFactory by its Java class rather than through the scope.
 */
object BrideVelFeatureProvider : Function0<BrideVelContract> {
  override fun invoke(): BrideVelContract = ClassFactory.create(BrideVelContract::class.java)
}
