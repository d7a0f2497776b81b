/*
 * Passes each received listening-point list unchanged to the owner's listeningPointsSubject, with
 * no filtering.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import kotlin.jvm.internal.Lambda

internal class ForwardListLambda(private val owner: WelsaFenRepository) :
    Lambda<Unit>(1), (List<WelsaFenListeningPoint>) -> Unit {

    override fun invoke(list: List<WelsaFenListeningPoint>) {
        owner.listeningPointsSubject.onNext(list)
    }
}
