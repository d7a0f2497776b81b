package app.singlechoice

/**
 * An entry of a [SingleChoiceDialog]; the label is the text shown for it.
 */
interface DialogChoiceItem {
    fun getLabel(): String
}
