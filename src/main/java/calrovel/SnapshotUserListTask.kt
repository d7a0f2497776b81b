/*
 * Serves two unrelated callbacks, with meanings given to source and target by each method. perform
 * logs, then passes the online users to makeCall with the flag true. onSnapshotReady writes the
 * map bitmap to the cache under the given file name and shows a success or error toast.
 */
package calrovel

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.NavAction
import app.context.ServiceContext
import app.ui.support.showToastRes
import app.util.ImageSaver
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.norvivex.flex.novatek.R

/**
 * The required types of source and target depend on the method: perform expects ServiceContext and
 * CalroVelFeature, while onSnapshotReady expects Context and a String file name.
 */
class SnapshotUserListTask(
    private val source: Any,
    private val target: Any
) : NavAction, MapboxMap.SnapshotReadyCallback {
    override fun perform(container: Context) {
        val usersSource = source as ServiceContext
        val feature = target as CalroVelFeature
        AutoTagLogger.debug(CalroVelFeature.MakeDirectCallLog)

        // A null user list becomes an empty one, so makeCall still runs with no users.
        val users = usersSource
            .users
            ?.filter { it.isOnline }
            ?: emptyList()

        // The other call actions in this package pass false here and log under a different tag.
        feature.makeCall(users, true)
    }

    override fun onSnapshotReady(bitmap: Bitmap) {
        val context = source as Context
        val fileName = target as String
        try {
            // A null result from saveBitmapToCache is treated as a failure and gets the same error
            // toast as an exception.
            if (ImageSaver.saveBitmapToCache(context, bitmap, fileName) != null) {
                context.showToastRes(R.string.map_snapshot_saved, Toast.LENGTH_SHORT)
            } else {
                context.showToastRes(R.string.map_snapshot_error, Toast.LENGTH_SHORT)
            }
        } catch (e: Exception) {
            // The exception goes to SilentCrashHandler instead of propagating out of the map
            // callback, and the user still sees the error toast.
            SilentCrashHandler(e)
            context.showToastRes(R.string.map_snapshot_error, Toast.LENGTH_SHORT)
        }
    }
}
