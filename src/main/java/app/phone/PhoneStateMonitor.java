/*
 * Listens for phone-state broadcasts and logs each one with its state extra. The constructor
 * registers the receiver on the given context straight away, so broadcasts can arrive before
 * construction finishes. A Bluetooth interactor is kept for later use, and a Handler is created on
 * the calling thread.
 */
package app.phone;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import app.analytics.Logger2;
import com.norvivex.flex.service.bluetooth.BluetoothInteractor;

public final class PhoneStateMonitor {

    public static PhoneStateMonitor instance;

    /**
     * Logs only PHONE_STATE intents; any other action, or a null action, is ignored. A missing
     * state extra appears as "null" in the log text.
     */
    public static final class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
                StringBuilder b = new StringBuilder("State ").append(intent.getStringExtra("state")).append(" intent ");
                b.append(intent.toString());
                Logger2.debug("ACTION_PHONE", b.toString());
            }
        }
    }

    public final Context context;
    public final BluetoothInteractor bluetoothInteractor;
    /**
     * One receiver per monitor, created before the constructor registers it.
     */
    public final PhoneStateReceiver phoneStateReceiver = new PhoneStateReceiver();

    public PhoneStateMonitor(Context context, BluetoothInteractor bluetoothInteractor) {
        this.context = context;
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PHONE_STATE");
        PhoneStateReceiver phoneStateReceiver = this.phoneStateReceiver;
        // From API 33 the flags overload is used with RECEIVER_EXPORTED; the permission
        // argument means only broadcasters holding READ_PHONE_STATE reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(phoneStateReceiver, intentFilter, "android.permission.READ_PHONE_STATE", null, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(phoneStateReceiver, intentFilter, "android.permission.READ_PHONE_STATE", null);
        }

        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, or it throws.
        Handler handler = new Handler();
        this.bluetoothInteractor = bluetoothInteractor;
    }


}
