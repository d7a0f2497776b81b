package app.model

/*
 * A receiver row of the multi-send picker (a channel or a user) under the names its click
 * handlers use, with its checked flag as a property.
 */

/** A channel or a user among the receivers of a message. */
typealias ReceiverModel = BaseItem

/** A receiver whose row can be checked. */
typealias SelectableItem = BaseItem

/** The select-all row of the receiver picker. */
typealias SelectAllItem = StateHolder

/** Whether this receiver is picked. */
var BaseItem.isChecked: Boolean
    get() = isChecked()
    set(value) = setChecked(value)

/** Whether this receiver is picked (the same flag as [isChecked]). */
var BaseItem.checked: Boolean
    get() = isChecked()
    @JvmName("setCheckedFlag")
    set(value) = setChecked(value)
