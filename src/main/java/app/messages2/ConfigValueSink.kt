/*
 * Map step for ObserveIdsUseCase that logs each integer update with its key and returns the
 * triple's third element unchanged.
 */
package app.messages2

import app.analytics.AutoTagLogger

class ConfigValueSink(private val params: ObserveIdsUseCase.IdParams) :
    (Triple<Int,String,Int>)->Int {

    override fun invoke(t: Triple<Int, String, Int>): Int {

            val update = t.third
            AutoTagLogger.debug(UpdateConfigLog(params,update))
            return update

    }

}
