/*
 * List entry holding a mutable ItemState, None unless given; Java also gets a no-argument
 * constructor.
 */
package app.model

class StateHolder @JvmOverloads constructor(var state: ItemState = ItemState.None) : ListEntry
