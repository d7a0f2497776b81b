/*
 * Holds what the LWP rows need: the managers, the properties source, resources, a BehaviorSubject
 * carrying the latest LwpUserProperties, and the handle of the load started in
 * LicensedFeatureCategoryFactory.create.
 */
package app.featurestatus

import android.content.res.Resources
import app.di.ServiceHost
import app.emergency2.EmergencyGateway
import app.features.FeatureManager
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class LwpCategoryContext(
     val featureManager: FeatureManager,
     val userManager: UserManager,
     val lwpSource: EmergencyGateway,
    val stringProvider: ServiceHost,
     val resources: Resources

) {

    var pendingSubscription : Disposable? =null
     /**
      * createDefault gives EMPTY as the value before any emission, so the !! in currentProperties
      * holds as long as the subject is not terminated; the code here only ever calls onNext on it.
      */
     val propertiesSubject : BehaviorSubject<LwpUserProperties> = BehaviorSubject.createDefault(LwpUserProperties.EMPTY)

    /** The latest properties, as [currentProperties] in the companion reads them. */
    val currentProperties: LwpUserProperties
        get() = currentProperties(this)


    companion object {
        fun currentProperties(context: LwpCategoryContext): LwpUserProperties =
            context.propertiesSubject.value!!
    }
}
