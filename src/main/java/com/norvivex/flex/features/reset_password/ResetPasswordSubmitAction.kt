package com.norvivex.flex.features.reset_password

import io.reactivex.disposables.Disposable
import app.util.PhraseUtils
import app.feature.resetpassword.ChangePasswordLambda

/**
 * Runs the password change when invoked with a Disposable; the Disposable is not used. When
 * activity.useHash is set, the current and the new password are both hashed before sending,
 * otherwise both go as given.
 */
class ResetPasswordSubmitAction(
  private val activity: ResetPasswordActivity,
  private val currentPassword: String,
  private val newPassword: String) : (Disposable) -> Unit {

  override fun invoke(d: Disposable) {
    if (activity.useHash) {
      val currentPassword = PhraseUtils.hash(this.currentPassword)
      val newPassword = PhraseUtils.hash(this.newPassword)

      // Sets the shared status code to -2 and refreshes the view before the change is requested.
      ResetPasswordActivity.errorCode = -2
      activity.updateStatusView()

      activity.featureRelay.useFeature(
        ChangePasswordLambda(
          oldPassword = currentPassword,
          newPassword = newPassword
        )
      )
    } else {
      ResetPasswordActivity.errorCode = -2
      activity.updateStatusView()

      activity.featureRelay.useFeature(
        ChangePasswordLambda(
          oldPassword = currentPassword,
          newPassword = newPassword
        )
      )
    }
  }
}
