/*
 * Gives ButtonIntentService a no-argument constructor using a new ReceiverHelper.
 */
package com.norvivex.flex.service.hardware.panasonic

import app.button.ButtonIntentService
import app.diagnostics.ReceiverHelper

internal class PanasonicSideButtonIntentServiceWrapper : ButtonIntentService(ReceiverHelper())
