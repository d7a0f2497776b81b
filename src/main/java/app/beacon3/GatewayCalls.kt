package app.beacon3

import app.gateway.Gateway
import app.indoor2.IndoorRepository

/** The gateway's indoor service (= devices), as the location requests take it for each connection. */
fun Gateway.getDevices(): IndoorRepository = devices!!
