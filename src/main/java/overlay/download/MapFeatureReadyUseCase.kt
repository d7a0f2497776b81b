/*
 * Completes once the map feature is enabled and its map controller reports ready. It watches the
 * feature manager's map feature stream and takes the first enabled emission. It then switches to
 * that controller's readiness completable, so completion waits for both steps.
 */
package overlay.download

import app.context.FeatureExtractor4
import app.context.IsEnabledFilter3
import app.di.AppComponentHolder
import app.domain.CompletableUseCase
import app.diff2.SchedulerProvider
import app.features.FeatureManager
import features.map.actions.MapFeature
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

class MapFeatureReadyUseCase(scheduler: SchedulerProvider) :
    CompletableUseCase(scheduler) {

  override fun createCompletable(params: CompletableUseCase.Params): Completable {
    val unsubscribeAll: PublishSubject<Any> = PublishSubject.create()
    val unsubscribeLatest: PublishSubject<Any> = PublishSubject.create()

    // The component must already be set, or the !! throws a NullPointerException when the
    // completable is created.
    val mapReady = AppComponentHolder.component!!
        .getComponent(FeatureManager::class.java)
        .observeFeature(MapFeature::class.java)
        .takeUntil(unsubscribeAll)
        .filter(IsEnabledFilter3)
        .take(1)
        .map(FeatureExtractor4)
        .switchMapCompletable { mapFeature: MapFeature ->
          mapFeature.mapPresenter.mapController().awaitReady()
        }

    return mapReady;
  }

}
