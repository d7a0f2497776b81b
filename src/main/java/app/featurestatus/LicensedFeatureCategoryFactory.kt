/*
 * Builds the licensed features group of the feature status tree: E2EE, EMC, indoor positioning,
 * LWP and video, each a switch row, most with value rows beneath. Feature checks go through small
 * function classes that receive either this factory or the shared LwpCategoryContext and read
 * their state when invoked. Before the LWP rows are built, create starts loading the lone worker
 * properties into the context's subject, which is where those rows read from. Each switch's rows
 * are linked to their switch, and the finished switches are linked to the returned group.
 */
package app.featurestatus

import app.beacon9.CallbackRunnable
import app.features.FeatureManager
import app.provider.UserManager
import com.norvivex.flex.novatek.R
import ui.tree.GroupNode
import ui.tree.SwitchNode
import ui.tree.ValueNode

/**
 * featureManager and userManager are public vals, so any class handed this factory can reach them;
 * the LWP context stays private and is passed to the LWP row classes directly.
 */
class LicensedFeatureCategoryFactory(
    val featureManager: FeatureManager,
    val userManager: UserManager,
    private val lwpSubCategoryFactory: LwpCategoryContext
) : StatusCategoryFactory {

    /**
     * Returns a new tree on every call, but the properties subscription it starts is stored in the
     * shared context, so it carries over between calls while it is still live.
     */
    override fun create(): GroupNode {
        // Typed to SwitchNode because every top-level entry is a switch; the order of additions
        // below is the order of the group's children.
        val children = mutableListOf<SwitchNode>()
        // Wrapped in a lambda so that only a result equal to true turns the switch on; any other
        // result, including null if the class can return one, reads as off.
        children += SwitchNode(
            titleRes = R.string.features_status_licensed_subcategory_e2ee,
            enabledCondition = { E2eeFeatureEnabledLambda(this@LicensedFeatureCategoryFactory)() == true }
        )

        // EMC is the task manager.
        children += SwitchNode(
            titleRes = R.string.features_status_licensed_subcategory_emc,
            enabledCondition = ApiFeatureGateLambda(this@LicensedFeatureCategoryFactory)
        )

        // Every subnode gets a reference to the node that holds it.
        children += SwitchNode(
            titleRes = R.string.features_status_licensed_subcategory_indoor,
            enabledCondition = { IndoorPositionEnabledLambda(this@LicensedFeatureCategoryFactory)() == true },
            children = listOf(
                ValueNode(
                    titleRes = R.string.features_status_licensed_indoor_subfeature_sharing,
                    valueProducer = { IslAllowedLambda(this@LicensedFeatureCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_indoor_subfeature_gps_priority,
                    valueProducer = { Gp3mpEnabledLambda(this@LicensedFeatureCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),

                )
        ).also { node -> node.children.forEach { it.parent = node } }

        // Load the lone worker properties unless a subscription is still active.
        if(lwpSubCategoryFactory.pendingSubscription == null || lwpSubCategoryFactory.pendingSubscription!!.isDisposed()){

            // This runs only when there is no subscription yet or the previous one is disposed.
            // With RxJava that is also the case after the source completed or failed, so a later
            // create requests the properties again. The !! is needed because pendingSubscription
            // is a mutable property that Kotlin cannot smart-cast after the null check. Each
            // emitted LwpUserProperties is pushed into propertiesSubject by
            // ObserverOnNextForwarder. The LWP rows read the subject's value whenever they are
            // evaluated, so they move from LwpUserProperties.EMPTY to the loaded values on their
            // next evaluation. Failures go to ThrowableReporter instead of RxJava's
            // unhandled-error path. doAfterTerminate runs the CallbackRunnable after either
            // completion or error, and the returned Disposable is stored for the check above.
            lwpSubCategoryFactory.pendingSubscription = ((lwpSubCategoryFactory.lwpSource).userProperties()
                .doAfterTerminate(
                    CallbackRunnable(lwpSubCategoryFactory,2)
                ))
                .subscribe(ObserverOnNextForwarder(lwpSubCategoryFactory.propertiesSubject)::invoke, ThrowableReporter::invoke)
        }

        // The switch is on only when LwpFeatureEnabledCondition holds, meaning LoneWorkerFeature
        // is enabled and LwpChecker allows it. Rows with a real condition (battery emergency,
        // email, GSM, SMS, impact, man down, movement, periodic) are enabled only by their own
        // setting. For example, the email row needs panicEmailEnabled and a non-blank address, so
        // an enabled flag with an address made of spaces leaves the row disabled. Rows with { true
        // } are always enabled and show their checker's result through toString. Classes that
        // already return String are passed directly as valueProducer, while the others are wrapped
        // so that toString is called. Before the first emission, every row reads the values of
        // LwpUserProperties.EMPTY.
        children += SwitchNode(
            titleRes = R.string.features_status_licensed_subcategory_lwp,
            enabledCondition = LwpFeatureEnabledCondition(lwpSubCategoryFactory),
            children = listOf(
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_battery_monitor,
                    valueProducer = { BatteryLevelMonitorEnabled(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_battery_emergency,
                    valueProducer = BatteryLevelLabelLambda(lwpSubCategoryFactory),
                    enabledCondition = EmergencyCallLambda(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_connection,
                    valueProducer = { MonitorConnectionLambda(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_emergency_email,
                    valueProducer = PanicEmailLambda(lwpSubCategoryFactory),
                    enabledCondition = PanicEmailSetCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_emergency_gsm,
                    valueProducer = PanicPhoneNumberText(lwpSubCategoryFactory),
                    enabledCondition = PanicCallConfiguredCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_emergency_sms,
                    valueProducer = PanicPhoneNumberSmsText(lwpSubCategoryFactory),
                    enabledCondition = PanicSmsConfiguredCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_impact,
                    valueProducer = ImpactValueText(lwpSubCategoryFactory),
                    enabledCondition = FallDetectionEnabledCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_mandown,
                    valueProducer = ManDownValueText(lwpSubCategoryFactory),
                    enabledCondition = ManDownEnabledCondition(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_movement,
                    valueProducer = LwpMovementText(lwpSubCategoryFactory),
                    enabledCondition = TrackMovementEnabledCheck(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_periodic,
                    valueProducer = LwpPeriodicText(lwpSubCategoryFactory),
                    enabledCondition = PeriodicCheckEnabled(lwpSubCategoryFactory)
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_periodic_u,
                    valueProducer = CalriRenCheckText(lwpSubCategoryFactory),
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_gsm,
                    valueProducer = { EnableGsmTestCheck(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_gps,
                    valueProducer = { EnableGpsTestCheck(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_wifi,
                    valueProducer = { EnableWifiTestCheck(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_sensorcheck_bt,
                    valueProducer = { BluetoothTestLambda(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_vehicle,
                    valueProducer = { VehicleLambda(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_dispatcher_offline_alert,
                    valueProducer = { LwpdsEnabledLambda(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_charging,
                    valueProducer = { BatteryChargingLambda(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_lwp_subeature_periodic_u_sensor_alarm,
                    valueProducer = { CalriRenLambda(lwpSubCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
            )
        ).also { node -> node.children.forEach { it.parent = node } }

        // The video switch is on when any of its rows is: video call, push-to-video (call events
        // API), emergency video or video streams (the push-to-video host API).
        children += SwitchNode(
            titleRes = R.string.features_status_licensed_subcategory_video,
            enabledCondition = FeatureEnabledCombinedLambda(this@LicensedFeatureCategoryFactory),
            children = listOf(
                ValueNode(
                    titleRes = R.string.features_status_licensed_video_subeature_call,
                    valueProducer = { CameraFeatureLambda(this@LicensedFeatureCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_video_subeature_ptv,
                    valueProducer = { CallEventApiFeatureLambda(this@LicensedFeatureCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_video_subeature_emergency,
                    valueProducer = { RemoteVideoLambda(this@LicensedFeatureCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
                ValueNode(
                    titleRes = R.string.features_status_licensed_video_subeature_streams,
                    valueProducer = { DorreTixApiFeatureLambda(this@LicensedFeatureCategoryFactory)().toString() },
                    enabledCondition = { true }
                ),
            )
        ).also { node -> node.children.forEach { it.parent = node } }

        // Wraps the five switches in the licensed category group and points each switch's parent
        // at it, completing the top level of the linking already done inside each switch.
        return GroupNode(
            titleRes = R.string.features_status_category_licensed,
            children = children
        ).also { group -> group.children.forEach { it.parent = group } }
    }

}
