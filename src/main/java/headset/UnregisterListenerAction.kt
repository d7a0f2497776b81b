package headset

/**
 * Device models the start log counts as having no usable screen, besides the models of the PTT key
 * receivers it checks itself. No further model is known, so the list is empty.
 */
object UnregisterListenerAction {
    val knownModels: Array<String> = emptyArray()
}
