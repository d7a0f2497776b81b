package ui.spinner

import android.content.Context
import android.content.Intent
import android.util.Pair
import app.context.NavAction
import app.remote.ServiceStatusObserver
import app.remote.TaskDispatcher
import app.analytics.SilentCrashHandler
import androidx.fragment.app.Fragment
import map.fragment.MapFragment
import app.util.IntentUtils.dpToPx
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * The target type depends on the call: a fragment for perform, MapFragment for rotateCompass,
 * and ServiceStatusObserver for accept. A wrong type throws a ClassCastException.
 */
class AttachFileAction(private val target: Any) : NavAction, Consumer<Any?> {

    override fun perform(context: Context) {
        val target = target as Fragment
        val defaultIntent = Intent()
        defaultIntent.type = "*/*"
        defaultIntent.action = Intent.ACTION_GET_CONTENT
        defaultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val select = Intent.createChooser(defaultIntent, "Select file to upload ")
        // Request code 11 identifies this upload selection when the result comes back.
        target.startActivityForResult(select, 11)
    }

    /**
     * Update the compass rotation of north
     * @param orientation Azimuth in degrees
     */
    fun rotateCompass(orientation: Float) {
        val target = target as MapFragment
        val compassArrow = target.binding!!.compassViewBig.compassArrowMap

        //If the pivot is (0,0) we need to set the pivot point
        //this is set to (0,0) when the parent view is hidden.
        if (compassArrow.pivotX == 0.0f) {
            target.binding!!.compassViewBig.registerSensors()
        }

        //Set the current direction of the compass
        target.binding!!.compassViewBig.compassArrowMap.rotation = orientation

        //If the specified rotation is N then we hide the compass.
        val setOffCompass = (orientation.toDouble() == 0.0)

        //Change the drawable level, this fades between showing and hiding the button
        //where 1 shows and 0 hides
        val visibility = if (setOffCompass) 0 else 1
        // Only exactly 0.0 degrees hides the button; 0.1 still shows it.
        target.binding!!.buttonCompass.background.level = visibility

        //If the needles pivot is (0,0) then we need to set the pivot point
        //This is set to (0,0) when the parent view is hidden.
        if (target.binding!!.buttonCompass.pivotX == 0.0f) {
            //Set the pivot point for the animation
            val px =
                target.requireContext().resources.displayMetrics.dpToPx(44).toFloat() / 2f
            target.binding!!.buttonCompass.pivotX = px
            target.binding!!.buttonCompass.pivotY = px
        }
        //Set the rotation of the compass to the heading of the device.
        target.binding!!.buttonCompass.rotation = orientation
    }

    override fun accept(res: Any?) {
        val target = target as ServiceStatusObserver
        res as EmergencyEventData

        // The second flag is true only for man-down events.
        target.stateSubject.onNext(Pair(true, res.type == EmergencyEventType.MANDOWN))
        target.emergencyEvents.add(res)

        //emergency event
        if (target.loneWorkerSubscription == null) {
            val subscription = Observable.interval(3, TimeUnit.SECONDS)
                .takeUntil { target.loneWorkerSubscription == null }
                .subscribe(TaskDispatcher(target, res, 0), { SilentCrashHandler(it) })
            target.loneWorkerSubscription = subscription
            // Also added to the disposables so the subscription is released along with them.
            target.disposables.add(subscription)
        }
    }
}
