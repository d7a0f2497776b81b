package items

import app.call.controls.CallViewModel
import app.renrarex.RenraRexFragment

/**
 * The PTT screen's hot button panel under the names the first commit's CompositeClickListener kind 6 (the
 * panel's Bluetooth button, RenraRexFragment's btButton) reads it by: its [item] is the panel's presenter,
 * whose [onClick] switches the Bluetooth audio (RenraRexPresenter builds CallViewModel.onDispose as that switch).
 */
typealias ItemDialog = RenraRexFragment

val ItemDialog.item: CallViewModel?
    get() = presenter

val CallViewModel.onClick: (() -> Unit)?
    get() = onDispose
