package renrarex

import app.call.controls.CallEndAction

/**
 * The hot-button panel's video record click, as RenraRexFragment's listener dispatches it: the
 * action run on the video recorder feature ([CallEndAction]).
 */
typealias RalbeVexClicked = CallEndAction
