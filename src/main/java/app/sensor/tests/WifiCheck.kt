package app.sensor.tests

import android.content.Context
import android.net.wifi.WifiManager
import br.a_2
import com.norvivex.flex.loneworker.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.loneworker.mvp.tests.beans.TestResult
import cq.l_2

/**
 * Passes with -1 when Wi-Fi is enabled, otherwise reports 800; the radio is not checked for a
 * connection.
 */
internal class WifiCheck(private val context: Context) : SensorTest {

    private val resultSubject: a_2<TestResult> =
        a_2()

    override val cleanup: Runnable?
        get() = null

    override val step: SensorCheckStep
        get() = SensorCheckStep.WiFi

    override fun runTest(): l_2<TestResult> {
        // The application context is used to look up the Wi-Fi service.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiOn = wifiManager.isWifiEnabled
        return if (wifiOn) {
            l_2.just(
                TestResult(
                    SensorCheckStep.WiFi,
                    -1
                ))
        } else {
            l_2.just(
                TestResult(
                    SensorCheckStep.WiFi,
                    800
                ))
        }
    }

    /**
     * resultSubject is never emitted to, so completing it has no effect on runTest's result.
     */
    override fun stop() {
        resultSubject.onComplete()
    }
}
