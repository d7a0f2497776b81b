package welsafen

import app.analytics.Logger2
import app.context.NavEntryProvider
import java.util.Date
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import ui.sensorcheck.SensorCheckFeature
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

/**
 * Adapts a four-argument function, a two-argument function or a sensor check feature
 * to the functional interfaces it implements
 */
class FunctionAdapter2(private val delegate: Any) : io.reactivex.functions.Function4<Any?, Any?, Any?, Any?, NavEntryProvider?>, BiFunction<Any?, Any?, Any?>, Consumer<Any?> {
    /**
     * This is an unchecked cast. It throws ClassCastException if delegate is not a four-argument
     * function.
     */
    override fun apply(
        t1: Any?,
        t2: Any?,
        t3: Any?,
        t4: Any?
    ): NavEntryProvider? {
        return (delegate as Function4<Any?, Any?, Any?, Any?, NavEntryProvider>).invoke(
            t1,
            t2,
            t3,
            t4
        )
    }

    override fun accept(param: Any?) {
        (delegate as SensorCheckFeature).run {
            // param must be a Pair of Boolean and Date. lastSensorCheck is set: observeNextCheck
            // passes only configurations that have one.
            val (lwpEnabled: Boolean, lastSensorCheck: Date?) = param as Pair<Boolean, Date?>
            Logger2.debug(
                "c",
                "enable configUpdate lwpEnabled=$lwpEnabled lastSensorCheck=$lastSensorCheck"
            )
            // The status is evaluated against the current time in milliseconds.
            startSensorCheckDialog(
                statusSource.value.computeValidityDays(
                    Date().time,
                    lastSensorCheck!!
                )
            )
            // The schedule is refreshed after the dialog is started.
            refreshSchedule()
        }
    }

    override fun apply(t1: Any?, t2: Any?): Any? {
        // delegate must be a two-argument function. Anything else fails the cast when this is
        // called.
        return (delegate as Function2<Any?, Any?, Pair<Any?, Any?>>).invoke(t1, t2)
    }
}
