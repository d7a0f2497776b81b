package app.diff2

import app.context.FeatureController
import app.context.NavScreen

/** Runs the action on the held feature when it is enabled (= [FeatureController.useFeature]). */
fun FeatureController<out NavScreen>.dispatch(action: (NavScreen) -> Unit) {
    useFeature(action)
}
