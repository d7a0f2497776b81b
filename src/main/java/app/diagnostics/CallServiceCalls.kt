package app.diagnostics

import app.call.BrideVelFeature
import calrovel.CalroVelFeature

/** The individual call's hang-up as ReceiverHelper's call keys name it: the call screen's hang-up. */
internal fun BrideVelFeature.hangUp() = callController.hangUp()

/** The individual call's accept as ReceiverHelper's call keys name it: the call response, as the API's accept call. */
internal fun BrideVelFeature.accept() = callController.accept(true)

/** The full-duplex call's hang-up as ReceiverHelper's call keys name it. */
internal fun CalroVelFeature.hangUp() = call.hangUp()

/** The full-duplex call's accept as ReceiverHelper's call keys name it. */
internal fun CalroVelFeature.accept() = call.accept()
