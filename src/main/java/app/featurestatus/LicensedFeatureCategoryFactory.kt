package app.featurestatus

import app.beacon9.CallbackRunnable
import app.features.FeatureManager
import app.provider.UserManager
import com.norvivex.flex.novatek.BuildConfig
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode
import ui.tree.ValueNode

/**
 * Builds the licensed-features category: E2EE, emergency call, indoor, lone worker and video
 * switches with their value rows.
 */
class LicensedFeatureCategoryFactory(
    private val featureManager: FeatureManager,
    private val userManager: UserManager,
    private val lwpSubCategoryFactory: LwpCategoryContext
) : StatusCategoryFactory {

    /**
     * Conditions and suppliers are lambdas, so each row reads its state when evaluated, not when
     * the tree is built.
     */
    override fun create(): GroupNode {
        val children = mutableListOf<SwitchNode>()
        children += SwitchNode(
            textRes = R.string.features_status_licensed_subcategory_e2ee,
            enabledCondition = { isE2eeCallEnabled(userManager) }
        )

        children += SwitchNode(
            textRes = R.string.features_status_licensed_subcategory_emc,
            enabledCondition = {
                featureManager.isFeatureEnabled(EmergencyOutgoingCallFeature::class.java)
            }
        )

        // Every subnode gets a reference to the node that holds it.
        children += SwitchNode(
            textRes = R.string.features_status_licensed_subcategory_indoor,
            enabledCondition = { isIndoorLocalizationEnabled(userManager) },
            subnodes = listOf(
                ValueNode(
                    textRes = R.string.features_status_licensed_indoor_subfeature_sharing,
                    valueSupplier = { getIndoorPublishWifiFingerprints(userManager.getCurrentUser()) }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_indoor_subfeature_gps_priority,
                    valueSupplier = { getIndoorPreferGps(userManager.getCurrentUser()) }
                ),

                )
        ).also { node -> node.subnodes.forEach { it.setParent(node) } }

        // Load the lone worker properties unless a subscription is still active.
        if(lwpSubCategoryFactory.pendingSubscription == null || lwpSubCategoryFactory.pendingSubscription!!.isDisposed()){

            // At most one properties load runs per context; a new one starts only when none exists
            // or the previous one is disposed. Results land in propertiesSubject, errors go to
            // ThrowableReporter, and the callback runs after completion or failure.
            lwpSubCategoryFactory.pendingSubscription = ((lwpSubCategoryFactory.lwpSource).userProperties()
                .doAfterTerminate(
                    CallbackRunnable(lwpSubCategoryFactory,2)
                ))
                .subscribe(ObserverOnNextForwarder(lwpSubCategoryFactory.propertiesSubject), ThrowableReporter)
        }

        // Rows below read the latest properties from the subject, which starts as
        // LwpUserProperties.EMPTY, so they show empty values until the load emits.
        children += SwitchNode(
            textRes = R.string.features_status_licensed_subcategory_lwp,
            enabledCondition = LwpFeatureEnabledCondition(lwpSubCategoryFactory),
            subnodes = listOf(
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_battery_monitor,
                    valueSupplier = {
                        LwpCategoryContext.currentProperties(lwpSubCategoryFactory).batteryMonitorEnabled ?: false
                    }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_battery_emergency,
                    valueSupplier = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).batteryEmergencyLevel } ,
                    enabledCondition = {
                        LwpCategoryContext.currentProperties(lwpSubCategoryFactory).batteryEmergencyEnabled ?: false
                    }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_connection,
                    valueSupplier = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).connectionStatusMonitoring }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_emergency_email,
                    valueSupplier = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).panicEmailEnabled ?: false } ,
                    enabledCondition = PanicEmailSetCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_emergency_gsm,
                    valueSupplier = PanicPhoneNumberText(lwpSubCategoryFactory),
                    enabledCondition = PanicCallConfiguredCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_emergency_sms,
                    valueSupplier = PanicPhoneNumberSmsText(lwpSubCategoryFactory),
                    enabledCondition = PanicSmsConfiguredCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_impact,
                    valueSupplier = ImpactValueText(lwpSubCategoryFactory),
                    enabledCondition = FallDetectionEnabledCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_mandown,
                    valueSupplier = ManDownValueText(lwpSubCategoryFactory),
                    enabledCondition = ManDownEnabledCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_movement,
                    valueSupplier = {
                        lwpSubCategoryFactory.resources.getString(
                            R.string.features_status_licensed_lwp_subeature_movement_value,
                            LwpCategoryContext.currentProperties(lwpSubCategoryFactory).okMotionTimer,
                            LwpCategoryContext.currentProperties(lwpSubCategoryFactory).checkMotionTimer,
                            LwpCategoryContext.currentProperties(lwpSubCategoryFactory).motionTimer,
                        )
                    },
                    enabledCondition = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).movementId == "2" }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_periodic,
                    valueSupplier = {
                        lwpSubCategoryFactory.resources.getString(
                            R.string.features_status_licensed_lwp_subeature_periodic_value,
                            LwpCategoryContext.currentProperties(lwpSubCategoryFactory).checkIntervalTime
                        )
                    },
                    enabledCondition = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).checkIntervale == true }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_periodic_u,
                    valueSupplier = {
                        lwpSubCategoryFactory.resources.getString(
                            R.string.features_status_licensed_lwp_subeature_yellow_alarm_value,
                            LwpCategoryContext.currentProperties(lwpSubCategoryFactory).calriRenTimer
                        )
                    },
                    enabledCondition = { true }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_gsm,
                    valueSupplier = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).masterGsm ?: false  }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_gps,
                    valueSupplier = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).masterGps ?: false }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_wifi,
                    valueSupplier = { LwpCategoryContext.currentProperties(lwpSubCategoryFactory).masterWifi ?: false }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_bt,
                    valueSupplier = {LwpCategoryContext.currentProperties(lwpSubCategoryFactory).btBeaconMacs }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_vehicle,
                    valueSupplier = {LwpCategoryContext.currentProperties(lwpSubCategoryFactory).telematicsUnitID }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_dispatcher_offline_alert,
                    valueSupplier = {LwpCategoryContext.currentProperties(lwpSubCategoryFactory).settingsLoadingError ?: false }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_charging,
                    valueSupplier = {LwpCategoryContext.currentProperties(lwpSubCategoryFactory).batteryCharging ?: false }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_lwp_subeature_periodic_u_sensor_alarm,
                    valueSupplier = {
                        lwpSubCategoryFactory.resources.getString(
                            R.string.features_status_licensed_lwp_subeature_periodic_value,
                            LwpCategoryContext.currentProperties(lwpSubCategoryFactory).yellowSensorTimer
                        )
                    }
                ),
            )
        ).also { node -> node.subnodes.forEach { it.setParent(node) } }

        // Video call and push-to-video rows are true only when the camera feature is also enabled;
        // the last two rows are fixed by build flags.
        children += SwitchNode(
            textRes = R.string.features_status_licensed_subcategory_video,
            enabledCondition = { isVideoEnabled() },
            subnodes = listOf(
                ValueNode(
                    textRes = R.string.features_status_licensed_video_subeature_call,
                    valueSupplier = {
                        val cameraFeatureEnabled = featureManager.isFeatureEnabled(CameraFeature::class.java)
                        cameraFeatureEnabled && featureManager.isFeatureEnabled(VideoCallComponent::class.java)
                    }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_video_subeature_ptv,
                    valueSupplier = { val cameraFeatureEnabled = featureManager.isFeatureEnabled(CameraFeature::class.java)
                        cameraFeatureEnabled && featureManager.isFeatureEnabled(StreamingFeature::class.java)
                    }
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_video_subeature_emergency,
                    valueSupplier = { BuildConfig.REMOTE_VIDEO_WRITE_ENABLE}
                ),
                ValueNode(
                    textRes = R.string.features_status_licensed_video_subeature_streams,
                    valueSupplier = { BuildConfig.MULTICAM_ENABLE}
                ),
            )
        ).also { node -> node.subnodes.forEach { it.setParent(node) } }

        // The group becomes the parent of every category switch, the same way each switch parents
        // its own rows.
        return GroupNode(
            textRes = R.string.features_status_category_licensed,
            subnodes = children
        ).also { group -> group.subnodes.forEach { it.setParent(group) } }
    }

}
