/*
 * Supplies an API key as an RxJava Observable, with one shared exception instance.
 */
package com.norvivex.flex.features.calterix_positioning

import io.reactivex.Observable

interface GetCalterixApiKeyUseCase {
    object NoApiKeyException       : Exception("Api key wasn't set")

    fun getApiKey() : Observable<String>
}
