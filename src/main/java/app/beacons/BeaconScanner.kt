package app.beacons

import android.content.Context
import app.indoor.Resource
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import io.reactivex.Observable

/**
 * One source of indoor signals (Bluetooth beacons or Wi-Fi access points): started with the scan
 * interval, it reports what it measured through getBeacons until stopped.
 */
interface BeaconScanner {
    fun start(context: Context, scanIntervalSeconds: Long)

    fun stop()

    fun getBeacons(): Observable<Resource<BeaconsMeasured>>

    /**
     * Kind of a measured signal, sent as the beacon type of each measure.
     */
    enum class Source(val code: Int) {
        BLUETOOTH(1),
        WIFI(2)
    }
}
