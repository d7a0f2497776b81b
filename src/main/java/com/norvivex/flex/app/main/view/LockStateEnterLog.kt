/*
 * Builds the entry log line for a lock state check, printing the given flags together with the
 * activity's lockTaskActive value read when the message is built.
 */
package com.norvivex.flex.app.main.view

internal class LockStateEnterLog(
  private val lockOverridden: Boolean,
  private val toLock: Boolean,
  private val enabled: Boolean
) : () -> String {
  override fun invoke(): String =
    "=>checkAndChangeLockState lockOverridden=$lockOverridden toLock=$toLock locked=${MainDrawerActivity.lockTaskActive} enabled=$enabled"
}
