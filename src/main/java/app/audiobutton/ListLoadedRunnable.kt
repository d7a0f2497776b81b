/*
 * Wraps a received list, the dialog fragment and a kind number as a runnable.
 */
package app.audiobutton

import app.device.ActionIntentPair

class ListLoadedRunnable(private val list: ArrayList<ActionIntentPair>, private val fragment: IntentListDialogFragment, private val kind: Int) : Runnable {

    override fun run() {
    }

}
