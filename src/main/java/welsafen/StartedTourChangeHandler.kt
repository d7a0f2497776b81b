/*
 * Decides the screen when the started tour or the point count changes. While the screen is All, a
 * started tour is selected; otherwise ListeningPoints opens if any points exist.
 */
package welsafen

import app.analytics.AutoTagLogger

class StartedTourChangeHandler(val viewModel: PelleTiaViewModel) : Function2<Int, Int, Unit> {
    override fun invoke(startedTourId: Int, listeningPointsAmount: Int) {
        if (viewModel.screenState.value == PelleTiaViewModel.ScreenState.All) {
            if (startedTourId != -1) {
                viewModel.selectWelsaFen(startedTourId)
            } else {
                if (listeningPointsAmount > 0) {
                    AutoTagLogger.debug(ListeningPointsLabel)
                    viewModel.screenState.onNext(PelleTiaViewModel.ScreenState.ListeningPoints)
                }
            }
        }
    }
}
