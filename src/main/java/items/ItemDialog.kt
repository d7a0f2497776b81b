package items

import app.call.controls.CallViewModel
import app.renrarex.RenraRexFragment

/**
 * The names CompositeClickListener kind 6 (the panel's Bluetooth button, RenraRexFragment's
 * btButton) reads the PTT screen's hot button panel by: its [item] is the panel's presenter,
 * whose [onClick] switches the Bluetooth audio (RenraRexPresenter builds CallViewModel.onDispose as that switch).
 */
val RenraRexFragment.item: CallViewModel?
    get() = presenter

val CallViewModel.onClick: (() -> Unit)?
    get() = onDispose
