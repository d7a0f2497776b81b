package com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator

import android.os.Bundle
import app.emergency.userfilter.ReceiverSelectFragment
import app.preset.SelectRouteReceiversFragment
import app.receivers.select.SelectMultipleReceiversFragment

/*
 * The receiver pickers SelectReceiversActivity opens, each built with the activity's extras as
 * its arguments and paired with its fragment tag.
 */

fun ReceiverSelectFragment.Companion.createInstance(args: Bundle): Pair<ReceiverSelectFragment, String> =
    ReceiverSelectFragment().apply { arguments = args } to tag

fun SelectRouteReceiversFragment.Companion.createInstance(args: Bundle): Pair<SelectRouteReceiversFragment, String> =
    SelectRouteReceiversFragment().apply { arguments = args } to TAG

fun SelectMultipleReceiversFragment.Companion.createInstance(args: Bundle): Pair<SelectMultipleReceiversFragment, String> =
    SelectMultipleReceiversFragment().apply { arguments = args } to TAG
