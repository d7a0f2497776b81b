/*
 * Sealed three-state result in which each state carries a T, with Error pairing the throwable with
 * lastData; out T lets ResultState<Sub> pass as ResultState<Super>.
 */
package com.norvivex.flex.features.history_list.repository.model

sealed class ResultState<out T> {
    data class Loading<out T>(val data: T) : ResultState<T>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error<out T>(val throwable: Throwable, val lastData: T) : ResultState<T>()
}
