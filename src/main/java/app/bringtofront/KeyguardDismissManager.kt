package app.bringtofront

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.view.WindowManager
import app.analytics.logv
import app.util.MainThread
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps track of [ActivityProvider]s and establishes proper keyguard flags.
 *
 * Call [setKeyGuardAutoDismiss] to manage all window flags at once. Each provider is
 * tagged by its class name.
 *
 * It doesn't attempt to restore previous flags. The subsequent calls will set brand-new flags every time.
 */
class KeyguardDismissManager : WakeLockListener {
    /**
     * Keyed by class name, so only one provider per class is kept. Weak references let bound
     * activities still be garbage collected.
     */
    val boundViews = ConcurrentHashMap<String, WeakReference<ActivityProvider>>()

    /**
     * Unbinds the view tagged by its class name.
     */
    override fun removeListener(view: ActivityProvider) {
        val tag = view.javaClass.name
        val res = boundViews.remove(tag)
        logv { "unbindView: tag=$tag, wasRemoved=${res != null}, boundViews=${boundViews.keys}" }
    }

    /**
     * Binds the view tagged by its class name, replacing an earlier one with the same tag.
     */
    override fun addListener(view: ActivityProvider) {
        val tag = view.javaClass.name
        logv { "bindView: tag=$tag, boundViews=${boundViews.keys}" }
        boundViews.put(tag, WeakReference(view))
    }

    /**
     * Changes window flags on ALL attached Activities.
     * Call with false to remove all flags.
     */
    fun setKeyGuardAutoDismiss(enable: Boolean) {
        for (ref in boundViews.values) {
            // Providers that were collected or have no activity are skipped, but their entries
            // stay in the map.
            val view = ref.get() ?: continue
            val act = view.activity ?: continue
            logv { "setKeyGuardAutoDismiss: enabled=$enable, tag=${ref.get()?.javaClass?.name}" }
            // The activity is captured before posting, and window changes run on the main thread
            // whatever thread calls this.
            MainThread.execute {
                if (enable) {
                    addKeyguardFlags(act)
                } else {
                    clearKeyguardFlags(act)
                }
            }
        }
    }

    /**
     * The clearing work is already posted with its activities captured, so clearing the map right
     * after does not cancel it.
     */
    override fun stop() {
        setKeyGuardAutoDismiss(false)
        boundViews.clear()
    }

    private fun addKeyguardFlags(act: Activity) {
        act.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // From API 27, setShowWhenLocked takes the place of the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            act.setShowWhenLocked(true)
        } else {
            act.window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val km = (act.applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
            // Dismissal is requested only while the keyguard is locked. The null callback means no
            // result is reported back.
            if (km?.isKeyguardLocked == true) {
                km.requestDismissKeyguard(act, null)
            }
        } else {
            @Suppress("DEPRECATION")
            act.window?.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }

    private fun clearKeyguardFlags(act: Activity) {
        act.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            act.setShowWhenLocked(false)
        } else {
            act.window?.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        // On O and newer there is nothing to undo for dismissal, because requestDismissKeyguard
        // sets no window flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            act.window?.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }
}
