/*
 * Pushes Resource states into a BehaviorSubject.
 */
package app.ui.support

import io.reactivex.subjects.BehaviorSubject

fun <T> BehaviorSubject<Resource<T>>.emitLoading(message: String) {
    // Uses IdleState and keeps the last emitted data, or null if nothing was emitted yet.
    onNext(Resource(value?.data, message))
}

fun <T> BehaviorSubject<Resource<T>>.emitSuccess(data: T) {
    // Success always has progress 100 and no message.
    onNext(Resource(ResourceState.SuccessState, 100, data))
}

fun <T> BehaviorSubject<Resource<T>>.emitReset() {
    // Reset drops the data and the message.
    onNext(Resource(ResourceState.EmptyState))
}
