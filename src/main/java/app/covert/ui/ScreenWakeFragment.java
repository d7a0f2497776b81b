/*
 * Keeps the host activity's screen awake and shown over the lock screen while the device is
 * charging or full. In onStart a new BatteryStatusReceiver listens for battery-changed broadcasts,
 * and onStop unregisters it. The batteryReceiver field holds the registered instance between these
 * two calls. Each broadcast sets or clears the window flags to match the battery status.
 */
package app.covert.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Logger2;
import app.analytics.SilentCrashHandler;
import com.norvivex.flex.app.main.view.BaseFragment;
import app.ui.support.ContextExtensionsKt;

public class ScreenWakeFragment extends BaseFragment {

    public static final String TAG = ScreenWakeFragment.class.getSimpleName();

    /**
     * This field is set in onStart and returned to null in onStop, so it is only non-null while
     * registered.
     */
    public BatteryStatusReceiver batteryReceiver;

    @SuppressWarnings("deprecation")
    @Override
    public final void onStart() {
        Logger2.verbose(TAG, "onStart");
        super.onStart();
        batteryReceiver = new BatteryStatusReceiver();
        // Without an activity the receiver is created but not registered.
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            ContextExtensionsKt.registerReceiverWithAction(getActivity(), batteryReceiver, filter);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onStop() {
        Logger2.verbose(TAG, "onStop");
        super.onStop();
        // The null check skips unregistering when onStart never ran.
        if (batteryReceiver != null) {
            try {
                getActivity().unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException e) {
                new SilentCrashHandler(e);
            } finally {
                // Clearing the field in finally happens even when unregistering fails, so the next
                // onStop skips it.
                batteryReceiver = null;
            }
        }
    }

    /**
     * Keeps the screen on and shown over the lock screen while the device is charging or full.
     */
    public final class BatteryStatusReceiver extends BroadcastReceiver {

        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing EXTRA_STATUS gives -1, which counts as not charging.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging =
                    status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL;
            Logger2.verbose(TAG, "onReceive status=" + status);
            ScreenWakeFragment fragment = ScreenWakeFragment.this;
            FragmentActivity activity = fragment.getActivity();
            // The broadcast can arrive after the fragment has left its activity, so there is no
            // window to change.
            if (activity == null) {
                Logger2.debug(TAG, "setWakeLock activity == null");
                return;
            }
            if (isCharging) {
                Logger2.verbose(TAG, "setWakeLock wakeup");
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; the lock is
                // released at the end of the branch, and the window flags keep the screen on from
                // then.
                PowerManager.WakeLock wakeLock = ((PowerManager) activity.getApplicationContext().getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                                "norvivex:power_wake_lock");
                wakeLock.acquire();
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                wakeLock.release();
            } else {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            }
        }
    }
}
