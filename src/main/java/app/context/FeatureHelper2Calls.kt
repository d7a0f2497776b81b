package app.context

import io.reactivex.Observable

/** [FeatureHelper2.useFeature] under the name ReceiverHelper calls it by. */
internal fun <F : NavScreen> FeatureHelper2<F>.withService(consumer: (F) -> Unit) = useFeature(consumer)

/** [FeatureHelper2.observeFeatures] under the name ReceiverHelper calls it by. */
internal fun <F : NavScreen> FeatureHelper2<F>.observeService(): Observable<F> = observeFeatures()
