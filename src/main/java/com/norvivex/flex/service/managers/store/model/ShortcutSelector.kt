/*
 * A plain class, not a data class, so equality compares references rather than field values.
 */
package com.norvivex.flex.service.managers.store.model

class ShortcutSelector {
    var _id: Long? = null
    var position: Int = 0
    var shortlisted: Boolean = false
    var titleRes: Int = 0
    var userId: Int = -1
    var ownerUserUuid: String = ""
}
