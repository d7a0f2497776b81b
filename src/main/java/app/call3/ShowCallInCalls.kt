package app.call3

import app.call.BrideVelFeature
import app.context.FeatureHelper2
import bridevel.CallPresenter
import com.norvivex.flex.AppSettings2

/*
 * The names ShowCallInAction and ShowCallOutLambda read the individual call's presenter and
 * settings by.
 */

/** The presenter of the call dialogs ([BrideVelFeature.stateHolder]); it shows the incoming call. */
internal val BrideVelFeature.incomingDialogHandler: CallPresenter
    get() = stateHolder

/** The app settings the presenter resolves on first use ([CallPresenter.featureLazy]). */
internal val CallPresenter.settings: Lazy<AppSettings2>
    get() = featureLazy

/** The feature the presenter's actions run on ([CallPresenter.featureRelay]). */
internal val CallPresenter.actions: FeatureHelper2<BrideVelFeature>
    get() = featureRelay

/**
 * A device without a screen ([AppSettings2.hasNoScreen]) rings out in its own call activity
 * instead of the outgoing dialog, as BrideVelPresenter opens it for the active call.
 */
internal fun AppSettings2.isRingingOutEnabled(): Boolean = hasNoScreen()

/** A device without a screen ([AppSettings2.hasNoScreen]) rings in its own call activity, given only the caller's name. */
internal fun AppSettings2.showsNameOnly(): Boolean = hasNoScreen()
