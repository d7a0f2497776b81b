package app.ui.support

import br.a_2

/**
 * Keeps the previous data while loading, or null if none was emitted.
 */
fun <T> a_2<Resource<T>>.emitLoading(message: String) {
    onNext(Resource(d()?.data, message))
}

fun <T> a_2<Resource<T>>.emitSuccess(data: T) {
    // Success always reports progress 100.
    onNext(Resource(ResourceState.SuccessState, 100, data))
}

fun <T> a_2<Resource<T>>.emitReset() {
    // Clears data and message.
    onNext(Resource(ResourceState.EmptyState))
}
