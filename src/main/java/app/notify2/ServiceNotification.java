/*
 * Builds one ongoing notification per instance, for either the sensor-check state or a dispatcher
 * on/off state, chosen by the constructor's type. It ties posting and cancelling to reports sent
 * to PhoneControl. The constructor fixes the id, title, icon, group, optional tap intent and a
 * numeric notificationType. show posts the notification and calls applyProfile; dismiss cancels it
 * and calls setDelay. The notified flag makes show and dismiss alternate, so a repeated call to
 * either is ignored until the other one runs.
 */
package app.notify2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.analytics.Logger2;
import app.audio2.PhoneControl;
import app.di.AppComponentHolder;
import ui.sensorcheck.SensorCheckFeature;

import com.norvivex.flex.ComponentRegistry;
import com.norvivex.flex.novatek.R;


import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

public final class ServiceNotification {
    public NotificationCompat.Builder builder;
    public final PendingIntent contentIntent;
    public boolean isDispatcherEvent = false;
    public boolean notified = false;
    public NotificationManager notificationManager;
    public int notificationType;
    public final PhoneControl statusReporter;
    public Lazy<ComponentRegistry> service = KoinJavaComponent.inject(ComponentRegistry.class);
    public int notificationId = 250;

    // Type 1 and 2 are the dispatcher on/off notifications, any other type is the sensor check
    public ServiceNotification(Context context, int type) {
        // The type is added to the base id, so type 2 gives 252. Instances of different types post
        // under separate ids, while two of the same type share an id and replace each other.
        this.notificationId += type;
        String title;
        int iconRes;
        if (type != 1) {
            if (type != 2) {
                title = context.getString(R.string.maptool_sensor_check_notify);
                // Tapping reopens the login intent in a fresh task, with a "feature" extra naming
                // SensorCheckFeature. The request code is the notification id. FLAG_IMMUTABLE is
                // added only above API level R, where PendingIntent requires an explicit
                // mutability flag.
                this.contentIntent = PendingIntent.getActivity(context, this.notificationId, this.service.getValue().createLoginIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("feature", SensorCheckFeature.class.getCanonicalName()), Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                iconRes = R.drawable.ic_notif_sensor_check;
                // notificationType is passed unchanged to PhoneControl in both show and dismiss.
                this.notificationType = 9;
                this.isDispatcherEvent = false;
            } else {
                title = context.getString(R.string.maptool_sensor_check_notify_dispatcher_off);
                // Dispatcher notifications get no tap intent, so the null check below attaches no
                // content intent for them.
                this.contentIntent = null;
                this.notificationType = 16;
                this.isDispatcherEvent = true;
                iconRes = R.drawable.ic_notif_dispatcher_off;
            }
        } else {
            title = context.getString(R.string.maptool_sensor_check_notify_dispatcher_on);
            this.contentIntent = null;
            this.notificationType = 15;
            this.isDispatcherEvent = true;
            iconRes = R.drawable.ic_notif_dispatcher_on;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "norvivex");
        builder.setSmallIcon(iconRes);
        builder.setContentTitle(title);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setOngoing(true);
        builder.setChannelId("norvivex");
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        this.builder = builder;
        // Only type == 0 selects "norvivex_sc"; every other type, 1 and 2 included, selects
        // "norvivex_dispatcher".
        if (type == 0) {
            builder.setGroup("norvivex_sc");
        } else {
            builder.setGroup("norvivex_dispatcher");
        }
        PendingIntent contentIntent = this.contentIntent;
        if (contentIntent != null) {
            this.builder.setContentIntent(contentIntent);
        }
        context.getResources();
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
        this.statusReporter = AppComponentHolder.getModule(PhoneControl.class);
    }

    public final void show() {
        // Already posted, so nothing is re-posted and PhoneControl is not notified a second time.
        if (this.notified) {
            return;
        }
        this.notified = true;
        Logger2.debug("a", "=>create id=" + this.notificationId);
        NotificationCompat.Builder builder = this.builder;
        // The timestamp is refreshed on each show, so a notification posted again after a dismiss
        // carries its new time.
        long currentTimeMillis = System.currentTimeMillis();
        builder.setWhen(currentTimeMillis);
        this.notificationManager.notify(this.notificationId, this.builder.build());
        this.statusReporter.applyProfile(this.notificationType, false, this.isDispatcherEvent);
    }

    public final void dismiss() {
        if (!this.notified) {
            return;
        }
        this.notified = false;
        this.notificationManager.cancel(this.notificationId);
        // setDelay gets the same notificationType that show passed to applyProfile, pairing each
        // dismiss with the preceding show.
        this.statusReporter.setDelay(this.notificationType);
        Logger2.debug("a", "<=delete id=" + this.notificationId);
    }
}
