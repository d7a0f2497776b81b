/*
 * Lazily supplies the fixed log message for a group name update.
 */
package com.norvivex.flex.app.main.view

object UpdateGroupNameLog : () -> String {

    override fun invoke(): String = "updateLocalGroupName"
}
