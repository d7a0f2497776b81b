/*
 * Declares the feature access contract that FeatureHelper2 implements: a blocking nullable lookup,
 * an enable toggle, a consume-once callback and Rx streams of feature state.
 */
package app.context

import app.feature.FeatureContainerOut
import io.reactivex.Observable

interface FeatureController<FEATURE:NavScreen> {
    fun getFeature(): FEATURE?
    fun observeEnabled(): Observable<FEATURE>
    fun setEnabled(enabled: Boolean)
    fun useFeature(consumer: (FEATURE) -> Unit): FeatureHelper2<FEATURE>
    fun observeFeatures(): Observable<FEATURE>
    fun observeStates(): Observable<FeatureContainerOut>
}
