/*
 * Brings the home activity of the com.android.launcher3 package to the front; the name getter
 * always returns an empty string and the setter does nothing.
 */
package com.dream.api.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class HomeManager {
    public static String getHomeName(Context context){
        return "";
    }

    public static void setHomeName(Context context, String launcherName){
    }

    public static void goLauncher3(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage("com.android.launcher3");
        intent.addCategory(Intent.CATEGORY_HOME);
        // If that package has no HOME activity, resolveActivity gives null and nothing is started.
        // Otherwise the explicit class name targets exactly that activity, and
        // FLAG_ACTIVITY_NEW_TASK also allows starting it from a non-Activity context.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
            launchIntent.addCategory(Intent.CATEGORY_HOME);
            launchIntent.setClassName(activityInfo.packageName, activityInfo.name);
            // Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED：需要时重置目标task
            // Intent.FLAG_ACTIVITY_NEW_TASK ： 这个Activity将会作为一个新的task进行运行
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);
        }
    }
}
