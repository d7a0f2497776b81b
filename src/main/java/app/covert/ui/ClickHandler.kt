/*
 * Routes view clicks to one of nine target types chosen by kind: values 0 through 7 each cast
 * target to a fixed fragment, dialog or activity, and any other value treats it as a
 * CalriRenScreen. Each branch runs one short action on its target, such as setting a menu flag,
 * requesting location permissions, dismissing a dialog, stopping a player or showing a toast. A
 * target whose type does not match kind throws ClassCastException on the first click.
 */
package app.covert.ui

import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.disclosure.RequestLocationPermissionLog
import app.emergency3.EmergencyFeature
import app.zalleno.WelsaFenDetailsFragment
import app.zalleno.SkipCommentLambda
import app.dormeren.SkipPointDialog
import app.renrarex.RenraRexFragment
import com.norvivex.flex.app.permissions.ProminentDisclosureActivity
import com.norvivex.flex.app.permissions.ProminentDisclosureFragment
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogIn
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelDialogIn.MicReleaseAction
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn.AcceptCall
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.novatek.R
import ellavel.presenter.ResetMediaAction
import reactive.CalriRenScreen

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (kind) {
      0 -> (target as BigPttFragment).apply {
        // The first click only sets emergencyMenuEnabled; later clicks call useEnabledFeature for
        // EmergencyFeature with an identity lambda.
        if (emergencyMenuEnabled) {
          FeatureHelper2(EmergencyFeature::class.java).useEnabledFeature { it }
        } else {
          emergencyMenuEnabled = true
        }
      }

      1 -> (target as ProminentDisclosureFragment).apply {
        AutoTagLogger.debug(RequestLocationPermissionLog)
        // Request code 1 comes back with the permission result.
        ActivityCompat.requestPermissions(requireActivity(),
          ProminentDisclosureActivity.getLocationPermissions(),
          1)
      }

      2 -> (target as CalroVelDialogIn).apply {
        callModelHolder.useFeature(MicReleaseAction)
      }

      3 -> (target as WelsaFenDetailsFragment).apply {
        SkipPointDialog(requireContext(), lastLabelText, SkipCommentLambda(this)).show()
      }

      4 -> (target as RenraRexFragment).apply {
        views.run {
          // Ignores the click while views or the recycler is missing, or while the recycler's item
          // animation is still running.
          if (this == null || buttonsRecycler == null || buttonsRecycler?.itemAnimator?.isRunning == true) {
            return
          }
          // Visible buttons are hidden; in every other case they are shown.
          if ((views != null && views!!.buttonsRecycler != null) && views!!.buttonsRecycler!!.visibility == View.VISIBLE) {
            hideButtonList()
          } else {
            showButtonList()
          }
        }
      }

      5 -> (target as BrideVelDialogIn).apply {
        parentFragmentManager.beginTransaction().run {
          // In code order, the dialog removes itself in a committed transaction before AcceptCall
          // is passed to presenters.
          remove(this@apply)
          commit()
        }
        presenters.useFeature(AcceptCall)
      }

      6 -> (target as TTPtvActivity).apply {
        presenterHolder.onNext(ResetMediaAction)
      }

      7 -> (target as VideoStreamsPlayerFragment).apply {
        viewModel.stopPlayer()
      }

      else -> (target as CalriRenScreen).apply {
        // When presenter2 is null, the sensors-on text is shown.
        val msg = if (presenter2 != null && !presenter2!!.isSensorAlarmAllowed()) {
          requireContext().getString(R.string.yellow_sensors_off)
        } else {
          requireContext().getString(R.string.yellow_sensors_on)
        }
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
      }
    }
  }
}
