package devices

import app.ptt3.PttIntentReceiver

/**
 * The small-screen models (128 x 64 pixel display) the Telo300K screens size their views for; the
 * list PttIntentReceiver keeps.
 */
val KNOWN_MODELS: Array<String>
    get() = PttIntentReceiver.KNOWN_MODELS
