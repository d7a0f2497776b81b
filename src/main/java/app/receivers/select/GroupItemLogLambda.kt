/*
 * Produces a log message naming the group item, built only when invoked.
 */
package app.receivers.select

import app.groups.GroupItem

class GroupItemLogLambda(private val item: GroupItem) : () -> String {
  override fun invoke(): String {
    return "onGroupClick: item=" + this.item
  }
}
