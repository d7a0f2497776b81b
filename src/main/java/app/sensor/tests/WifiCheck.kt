/*
 * Reports whether Wi-Fi is enabled as one TestResult: -1 when on, 800 when off. The state is read
 * when runTest is called, not when the Observable is subscribed.
 */
package app.sensor.tests

import android.content.Context
import android.net.wifi.WifiManager
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class WifiCheck(private val context: Context) : SensorTest {

    private val resultSubject: BehaviorSubject<TestResult> =
        BehaviorSubject.create()

    override val cleanup: Runnable?
        get() = null

    override val step: SensorCheckStep
        get() = SensorCheckStep.WiFi

    override fun runTest(): Observable<TestResult> {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiOn = wifiManager.isWifiEnabled
        return if (wifiOn) {
            Observable.just(
                TestResult(
                    SensorCheckStep.WiFi,
                    -1
                ))
        } else {
            Observable.just(
                TestResult(
                    SensorCheckStep.WiFi,
                    800
                ))
        }
    }

    /**
     * stop only completes resultSubject, which runTest never emits to, so it does not affect an
     * Observable already returned.
     */
    override fun stop() {
        resultSubject.onComplete()
    }
}
