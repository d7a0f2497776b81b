package ui.spinner

import app.picker.Labeled

/**
 * Equality includes the mutable selected flag. The label mirrors stringValue and is never null.
 */
internal data class LabeledSpinnerModel(val stringValue: String, var selected: Boolean = false) : Labeled {
    override val label: String
        get() = stringValue

    /** The value an edited field takes when this item is picked. */
    val value: String
        get() = stringValue
}
