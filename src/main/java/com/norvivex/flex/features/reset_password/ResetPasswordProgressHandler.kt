/*
 * Implements an (Int) -> Unit callback that passes each value it receives to the activity's
 * applyErrorCode.
 */
package com.norvivex.flex.features.reset_password

class ResetPasswordProgressHandler(
  private val activity: ResetPasswordActivity
) : (Int) -> Unit {
  override fun invoke(progress: Int) {
    val errorCode: Int = ResetPasswordActivity.errorCode

    activity.applyErrorCode(progress)
  }
}
