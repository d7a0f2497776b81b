/*
 * Supplies a style URL as an RxJava Observable, with one shared exception instance.
 */
package com.norvivex.flex.features.calterix_positioning

import io.reactivex.Observable

interface GetCalterixStyleUrlUseCase {
    object NoStyleUrlException       : Exception("Style URL wasn't set")

    fun getStyleUrl() : Observable<String>
}
