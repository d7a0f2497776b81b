/*
 * Implements ScreenLauncher by starting one of two activities from whatever Context it is handed.
 * Both intents add FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called
 * from a non-Activity context such as the one a broadcast receiver gets.
 */
package app.ptt2

import android.content.Context
import android.content.Intent

import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import com.norvivex.flex.service.hardware.telo.telo300.ui.Telo300KMainActivity

class DefaultScreenLauncher : ScreenLauncher {
    override fun openVersionChecker(context: Context) {
        val intent = Intent(
            context,
            VersionCheckerActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only the version checker intent carries ACTION_MAIN; the Telo300K intent has no action
        // set.
        intent.action = Intent.ACTION_MAIN
        context.startActivity(intent)
    }

    override fun openTelo300Main(context: Context) {
        val intent = Intent(
            context,
            Telo300KMainActivity::class.java
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
