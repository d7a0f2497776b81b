/*
 * Mutable data holder with a nullable id and position, a shortlisted flag, and a user's id, name
 * and alias.
 */
package com.norvivex.flex.service.managers.store.model

data class BrideVelShortcut(
    var _id: Long? = null,
    var position: Int? = null,
    var shortlisted: Boolean = false,
    var userId: Int = -1,
    var userName: String = "",
    var userAlias: String = "",
)
