/*
 * Adapts a Kotlin function to an RxJava Function, casting its result to the type chosen by kind.
 * The return type stays Any?, so each cast only checks the value at runtime: a result of the wrong
 * type throws ClassCastException, and null passes for every kind since every cast is nullable.
 * Kinds 0 to 21 map to fixed types, several sharing ObservableSource, Boolean or Long; any other
 * kind, negative ones included, is cast to ObservableSource.
 */
package app.beacon2

import android.location.Location
import app.handlers2.CalriRenPresenter
import app.diagnostics.PttFeatures
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.AppSettings
import com.norvivex.flex.features.history_list.repository.model.ResultState
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.ObservableSource

/**
 * Casts the wrapped function's result to the type chosen by kind; unknown kinds fall back to ObservableSource.
 */
class ResultMapper(private val function: Function1<@ParameterName(name = "t") Any?, Any?>, private val kind: Int) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        // For kind 10 a function returning 5L passes, but one returning the Int 5 throws, since an
        // Int is not a Long.
        return when (kind) {
            0 -> function(t) as SingleSource<*>?
            1 -> function(t) as ObservableSource<*>?
            2 -> function(t) as List<*>?
            3 -> function(t) as Boolean?
            4 -> function(t) as ObservableSource<*>?
            5 -> function(t) as Boolean?
            6 -> function(t) as Iterable<*>?
            7 -> function(t) as EmergencyEventType?
            8 -> function(t) as ObservableSource<*>?
            9 -> function(t) as ResultState<*>?
            10 -> function(t) as Long?
            11 -> function(t) as Location?
            12 -> function(t) as ObservableSource<*>?
            13 -> function(t) as Boolean?
            14 -> function(t) as ObservableSource<*>?
            15 -> function(t) as Set<*>?
            16 -> function(t) as CalriRenPresenter?
            17 -> function(t) as ObservableSource<*>?
            18 -> function(t) as Long?
            19 -> function(t) as ObservableSource<*>?
            20 -> function(t) as PttFeatures.PttUser?
            21 -> function(t) as com.norvivex.flex.AudioScheme?
            else -> function(t) as ObservableSource<*>?
        }
    }
}
