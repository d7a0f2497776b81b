/*
 * Builds the sensor tests to run from the user properties. Five tests are always included and four
 * more depend on enable flags, giving five to nine tests. CheckStreamMapper feeds it the first
 * user properties, and the presenter's activity view must already be an Activity when it runs.
 */
package app.sensorcheck2

import android.app.Activity
import app.handlers2.ByNumComparator
import app.handlers2.EmptyHolder
import app.sensor.tests.BatteryLevelTest
import app.sensor.tests.BluetoothTest
import app.sensor.tests.EmergencyCallTest
import app.sensor.tests.FallTest
import app.sensor.tests.GpsTest
import app.sensor.tests.ManDownTest
import app.sensor.tests.MovementTest
import app.sensor.tests.PanicCallCheck
import app.sensor.tests.SensorTest
import app.sensor.tests.WifiCheck
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

class CheckListBuilder(
    private val fabric: EmptyHolder,
    private val presenter: SensorCheckPresenter,
) : Function1<LwpUserProperties, List<SensorTest>>{

    override fun invoke(properties: LwpUserProperties): List<SensorTest> {
        // Throws if activityView is null or not an Activity; every test shares this activity.
        val activity = presenter.viewState.activityView as Activity

        // The add order is not the final order, because the list is sorted by ByNumComparator
        // before it is returned.
        return buildList<SensorTest> {
            add(EmergencyCallTest(activity))
            if (properties.enableGsmTest) {
                add(PanicCallCheck(properties, activity))
            }
            add(ManDownTest(activity))
            add(MovementTest(activity))
            add(BatteryLevelTest(activity, properties.batteryLevelWarning))
            add(FallTest(activity))
            if (properties.enableGpsTest) {
                add(GpsTest(activity))
            }
            if (properties.enableBluetoothTest) {
                add(BluetoothTest(activity))
            }
            if (properties.enableWifiTest) {
                add(WifiCheck(activity))
            }
        }.sortedWith(ByNumComparator<SensorTest>())
    }
}
