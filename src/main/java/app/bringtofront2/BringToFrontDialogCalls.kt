package app.bringtofront2

import app.device.ActionIntentPair

/** The received intent as a string ([ActionIntentPair.intentAsString]), as the dialog saves it. */
internal val ActionIntentPair.intentString: String
    get() = intentAsString
