package app.accounts.dialog

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import app.analytics.AutoTagLogger
import androidx.fragment.app.Fragment
import tests.SkipTestMessage
import sensorcheck.ui.SensorCheckDialogFragment

// type selects which screen's click this listener handles
class ActionClickListener(
        val target: Any,
        val type: Int) : View.OnClickListener {

    /**
     * Every type other than 0, 1 and 2 is treated as a SensorCheckDialogFragment.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as AccountsActivity
                activity.viewModel().selectAccountType(Account.AccountType.SERVER)
            }

            1 -> {
                val fragment = target as Fragment
                fragment.requireActivity().onBackPressed()
            }

            2 -> {
                // simulates a press of the back key
                val root = target as ViewGroup
                // Both ACTION_DOWN and ACTION_UP are sent because back handling reacts to the full
                // key press, not to the down event alone.
                root.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                root.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            else -> {
                (target as SensorCheckDialogFragment).presenter?.let {
                    AutoTagLogger.debug(SkipTestMessage)
                    val currentTestUiModel = it.currentResult.value
                    if (currentTestUiModel != null && currentTestUiModel.inProgress) {
                        it.runningTest?.stop()
                        // A skipped test that was running is recorded with result code 400 at its
                        // step before the step advances.
                        it.results[currentTestUiModel.step] = TestResult(currentTestUiModel.step, 400)
                    }
                    // Throws if countSubject holds no value yet; the step advances even when no
                    // test was in progress.
                    it.countSubject.onNext(it.countSubject.value!! + 1)
                }
            }
        }
    }
}
