package welsafen

import app.context.NavAction
import android.content.Context
import app.context.FeatureMenuItem
import app.context.NavEntryBuilder
import app.context.NavEntryProvider
import app.feature.FeatureContainerOut
import app.welsafen.WelsaFenFragment
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenPoint
import com.norvivex.flex.novatek.R

class ScreenActionProvider(
    private val screenState: PelleTiaViewModel.ScreenState,
    private val viewModel: PelleTiaViewModel,
    private val mapFeatureContainer: FeatureContainerOut,
    private val nfcFeatureContainer: FeatureContainerOut,
    private val qrFeatureContainer: FeatureContainerOut,
    private val context: Context?,
    private val onSkipCurrentPoint: () -> Unit
) : NavEntryProvider {
    override fun getNavEntries(input: Any?): List<FeatureMenuItem> {
        return buildList {
            when (screenState) {
                PelleTiaViewModel.ScreenState.All -> {}
                is PelleTiaViewModel.ScreenState.Selected -> {
                    viewModel.collectFeatures(
                        this,
                        screenState.tourId,
                        mapFeatureContainer,
                        nfcFeatureContainer,
                        qrFeatureContainer
                    )
                }
                is PelleTiaViewModel.ScreenState.Todo -> {
                    // Without a context no skip entry can be built, but the features below are
                    // still added.
                    if (context != null) {
                        val tourId = screenState.tourId
                        val pointId = screenState.pointId
                        // Reads the tours cached in the store; if the tour is not there, it is
                        // neither free nor has a next point, so no skip entry appears.
                        val tour = viewModel.tourStore.toursSubject.value
                            ?.find { it.id == tourId }
                        val isFreeTour = tour?.codeType == WelsaFen.CodeType.FREE
                        // The next point is the unvisited one with the lowest sequence: for
                        // sequences 1 visited, 2 unvisited (A) and 3 unvisited (B), skipping A is
                        // offered in a non-free tour but skipping B is not.
                        val nextPoint = tour?.points?.sortedWith(PointComparator<WelsaFenPoint>())
                            ?.firstOrNull { it.status == WelsaFenPoint.PointStatus.UNVISITED }
                        val isNextPoint = nextPoint != null && nextPoint.pointId == pointId

                        // Skipping is offered in free tours or for the next unvisited point
                        if (isFreeTour || isNextPoint) {
                            val skipEntry = NavEntryBuilder(context, WelsaFenFragment::class.java)
                            skipEntry.titleRes = R.string.gt_action_skip_title
                            skipEntry.iconRes = R.drawable.ic_gr_skip
                            skipEntry.colorPressed = R.color.navigation_drawer_inactive
                            skipEntry.colorDefault = R.color.navigation_drawer_active
                            skipEntry.colorChecked = R.color.navigation_drawer_active
                            skipEntry.action = NavAction { onSkipCurrentPoint() }
                            add(skipEntry.build())
                        }
                    }

                    // Added after the skip entry, so skip comes first in the menu.
                    viewModel.collectFeatures(
                        this,
                        screenState.tourId,
                        mapFeatureContainer,
                        nfcFeatureContainer,
                        qrFeatureContainer
                    )
                }

                PelleTiaViewModel.ScreenState.ListeningPoints -> {}
            }
        }
    }
}
