/*
 * A BaseService subclass whose BehaviorSubject replays the latest nullable Gateway to each new
 * subscriber.
 */
package com.norvivex.connectiongateway

import app.gateway.Gateway
import io.reactivex.subjects.BehaviorSubject
import service.BaseService

class GatewayService : BaseService() {
    val tag = GatewayService::class.java.simpleName

    val listeners = BehaviorSubject.create<Gateway?>()

}
