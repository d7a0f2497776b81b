/*
 * Ignores the channel value it is given and moves every event whose user is blocked off
 * emergencyEventList and onto emergencyEvents.
 */
package app.emergency2

import app.model2.Channel2

class ExpiredEventsPruner(

private val viewModel: EmergencyManager,
) : (Channel2) -> Unit {

    override fun invoke(value: Channel2) {
        // Iterating over a copy lets the loop remove entries from the live list without disturbing
        // the iteration.
        val iterator = ArrayList(viewModel.emergencyEventList)
        with(iterator) {

            forEach {
                if (viewModel.userManager.isUserBlocked((it?.userId) ?: -1)) {
                    viewModel.emergencyEventList.remove(it)
                    viewModel.emergencyEvents.onNext(it)
                }
            }
        }
    }
}
