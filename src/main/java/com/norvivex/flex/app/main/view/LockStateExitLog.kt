/*
 * Builds the exit log line for a lock state check; lockTaskActive is read at build time, so
 * comparing it with the entry line shows whether the lock changed.
 */
package com.norvivex.flex.app.main.view

internal class LockStateExitLog(
  private val lockOverridden: Boolean,
  private val toLock: Boolean,
  private val enabled: Boolean
) : () -> String {
  override fun invoke(): String =
    "<=checkAndChangeLockState lockOverridden=$lockOverridden toLock=$toLock locked=${MainDrawerActivity.lockTaskActive} enabled=$enabled"
}
