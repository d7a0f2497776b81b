package app.disclosure

import app.call.controls.CallViewModel
import app.context.FeatureController
import app.context.NavScreen

/** The video recorder's feature controller ([CallViewModel.booleanStateHolder]), as the hot-button panel's click dispatches to it. */
internal val CallViewModel.store: FeatureController<NavScreen>
    get() = booleanStateHolder
