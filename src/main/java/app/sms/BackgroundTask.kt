/*
 * Runs one of two jobs, chosen by a type code, as a Callable. Type 0 casts the task to AudioRouter
 * and, while holding its lock, calls its recorder with the current time and a value from its
 * source; it then returns null. Any other type casts the task to PanicCallCheck and returns
 * one-shot broadcast PendingIntents for SMS sent and delivered status. A task of the wrong class
 * throws ClassCastException.
 */
package app.sms

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import app.sensor.tests.PanicCallCheck
import java.util.concurrent.Callable

class BackgroundTask(private val task: Any,private val taskType:Int) : Callable<Any?> {

    override fun call(): Any?  {
       if(taskType == 0)
       {
           val audioRouter = task as AudioRouter

           synchronized(audioRouter) {
               audioRouter.recorder.get().g(System.currentTimeMillis(), audioRouter.source.get().a())
           }
       }
       else
       {
           val panicCall = task as PanicCallCheck

           val sentPI: PendingIntent
           val deliveredPI: PendingIntent

           // Above Android R, PendingIntents must state their mutability, so the immutable flag is
           // added there.
           val finalFlag = if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
               PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
           else
               PendingIntent.FLAG_ONE_SHOT

           val sent = "SMS_SENT"
           val delivered = "SMS_DELIVERED"

           sentPI = PendingIntent.getBroadcast(panicCall.context, 13, Intent(sent), finalFlag)
           deliveredPI = PendingIntent.getBroadcast(panicCall.context, 13, Intent(delivered), finalFlag)
           return Pair(sentPI,deliveredPI)
       }
        return null

    }
}
