/*
 * Collects beacon readings from up to two signal scanners (Wi-Fi, Bluetooth, or both, depending on
 * the server mode) and publishes them as Resource results through one shared subject. setScanMode
 * only stores the mode, and selectScanMode reads it when startScan builds the scanners. Each
 * scanner's subscription writes its readings into that scanner's own concurrent map, prunes
 * expired entries, and pushes the pruned snapshot once lastEmitTime is at least five seconds old.
 * Failures are forwarded at once. Subscribers of observeBeacons get the subject's items in time
 * buffers merged by BeaconResultMerger.
 */
package scanning

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import app.beacons.BluetoothBeaconScanner
import app.beacons.ProximityBeaconScanner
import app.beacons.BeaconScanner as SignalScanner
import app.beacons.WifiScanner
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.AppSettings.BtbtMode
import com.norvivex.flex.AppSettings.BtbtMode.ALL
import com.norvivex.flex.AppSettings.BtbtMode.PROXIMITY
import com.norvivex.flex.AppSettings.ServerMode
import com.norvivex.flex.AppSettings.ServerMode.BT
import com.norvivex.flex.AppSettings.ServerMode.MIXED
import com.norvivex.flex.AppSettings.ServerMode.WIFI
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import app.beacon7.BeaconResultMerger
import app.beacon7.BeaconSource
import app.indoor.MapNotLoadedError
import app.indoor.PositionTimeoutError
import app.indoor.Resource
import app.indoor.TempScanResult
import app.analytics.debug
import app.analytics.warn
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * scanIntervalSeconds is replaced by each startScan, but observeBeacons reads it when it is
 * called, so an existing subscription keeps its old buffer window.
 */
class BeaconScanner(private val context: Context, private var scanIntervalSeconds: Long) : BeaconSource {
    companion object {
        /**
         * Keeps only entries whose lifetime is later than now and writes those survivors back into
         * the map. It returns their measured values copied into a new HashMap. For example, an
         * entry with a lifetime one millisecond in the past is dropped from both the map and the
         * result.
         */
        private fun snapshotScanner1(scanner: BeaconScanner): Resource<BeaconsMeasured> {
            val currentSnapshot = scanner.scanner1Beacons.filter { item -> item.value.lifetime > System.currentTimeMillis() }
            scanner.scanner1Beacons.clear()
            scanner.scanner1Beacons.putAll(currentSnapshot)
            return Resource(
                value = BeaconsMeasured(currentSnapshot.mapValuesTo(HashMap<String, BeaconMeasureValue>()) { it.value.value })
            )
        }

        /**
         * Same pruning as snapshotScanner1 but on scanner2Beacons, so pruning one scanner's
         * readings leaves the other's untouched.
         */
        private fun snapshotScanner2(scanner: BeaconScanner): Resource<BeaconsMeasured> {
            val currentSnapshot = scanner.scanner2Beacons.filter { item -> item.value.lifetime > System.currentTimeMillis() }
            scanner.scanner2Beacons.clear()
            scanner.scanner2Beacons.putAll(currentSnapshot)
            return Resource(
                value = BeaconsMeasured(currentSnapshot.mapValuesTo(HashMap<String, BeaconMeasureValue>()) { it.value.value })
            )
        }
    }

    /**
     * Holds the Wi-Fi scanner in WIFI and MIXED mode and the Bluetooth scanner in BT mode. It is
     * null before a start, after stopScan and after a failed start.
     */
    private var scanner1: SignalScanner? = null
    /**
     * Only MIXED mode assigns this; it holds the Bluetooth scanner there.
     */
    private var scanner2: SignalScanner? = null
    /**
     * Guards startScan and stopScan so a repeated call does not start or stop the scanners twice.
     */
    private var scanning = false
    /**
     * Gates how often snapshots are pushed. It is also the lower bound of the first TempScanResult
     * argument.
     */
    private val minEmitIntervalMillis = 5_000L
    /**
     * These defaults apply until setScanMode is called.
     */
    private var serverMode = MIXED
    private var btBeaconsType = ALL
    /**
     * A PublishSubject delivers only items emitted after a subscriber joins, so results pushed
     * before observeBeacons is subscribed are not replayed.
     */
    private val resultSubject = PublishSubject.create<Resource<BeaconsMeasured>>()
    
    // Каждый сканер имеет свой результат (его нельзя сразу заменять, данные обновляются по-отдельности)
    private val scanner1Beacons = ConcurrentHashMap<String, TempScanResult>()
    /**
     * Both maps are keyed by the keys of the scanner result's beacons map, so a repeated key
     * overwrites the previous reading.
     */
    private val scanner2Beacons = ConcurrentHashMap<String, TempScanResult>()
    
    // Для каждого сканера храним отдельно время последней операции
    private var lastScanner1Time = System.currentTimeMillis()
    /**
     * Updated on every successful result from the matching scanner.
     */
    private var lastScanner2Time = System.currentTimeMillis()
    
    // Для результирующего списка тоже храним время последней операции
    private var lastEmitTime = System.currentTimeMillis()

    /**
     * Each call builds a new chain. The buffer emits a list every scanIntervalSeconds, even an
     * empty one when nothing arrived. With an interval of 3, the merger receives whatever came in
     * during each 3-second window.
     */
    override fun observeBeacons(): Observable<Resource<BeaconsMeasured>> = resultSubject
        .buffer(scanIntervalSeconds, TimeUnit.SECONDS)
        .map(BeaconResultMerger::invoke)

    /**
     * Resetting lastEmitTime here means the next snapshot push waits another five seconds from
     * this call.
     */
    fun clearBeacons() {
        scanner1Beacons.clear()
        scanner2Beacons.clear()
        lastEmitTime = System.currentTimeMillis()
    }

    /**
     * Requests the switch-on only from STATE_OFF. A missing adapter (null) is skipped, and the
     * turning-on states are left alone.
     */
    private fun enableBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        debug { "enableBluetoothAdapter: state=${bluetoothAdapter?.state}" }
        if (bluetoothAdapter != null && bluetoothAdapter.state == BluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable()
        }
    }

    /**
     * The when covers both BtbtMode values. Only the proximity scanner needs the context.
     */
    private fun createScanner(): SignalScanner {
        val btScanner: SignalScanner = when (btBeaconsType) {
            ALL -> BluetoothBeaconScanner()
            PROXIMITY -> ProximityBeaconScanner(context)
        }
        debug { "getBluetoothByModeScanner: btBeaconsType=$btBeaconsType" }
        return btScanner
    }

    /**
     * Any exception while building or starting scanners clears both references and resets
     * scanning, so a later startScan can try again. Subscribers receive a MapNotLoadedError.
     */
    private fun selectScanMode() {
        debug { "selectScanMode: serverMode=$serverMode" }
        try {
            when (serverMode) {
                WIFI -> {
                    scanner1 = WifiScanner()
                    startScanners()
                }
                BT -> {
                    enableBluetooth()
                    scanner1 = createScanner()
                    startScanners()
                }
                // In mixed mode Wi-Fi runs as scanner1 and Bluetooth as scanner2, so their
                // readings go to separate maps.
                MIXED -> {
                    scanner1 = WifiScanner()
                    enableBluetooth()
                    scanner2 = createScanner()
                    startScanners()
                }
            }
        } catch (e: Exception) {
            // Для обработки любых ошибок в процессе включения сканера
            scanner1 = null
            scanner2 = null
            scanning = false
            resultSubject.onNext(
                Resource(
                    success = false,
                    error = MapNotLoadedError()
                )
            )
            warn { "Failed to start scan: $e" }
        }
    }

    /**
     * Only stores the values; they take effect at the next selectScanMode. forceBt overrides the
     * mode, so mode=WIFI with forceBt=true yields BT.
     */
    fun setScanMode(mode: ServerMode, btBeaconsType: BtbtMode, forceBt: Boolean) {
        //это значение доступно уже при создании сканеров
        this.btBeaconsType = btBeaconsType

        serverMode = if (forceBt) BT else mode
    }

    /**
     * With GPS off, the error is emitted before the scanning guard, so it is sent even while a
     * scan runs, and scanning stays unchanged. The interval is stored before selectScanMode so the
     * scanners start with it.
     */
    @Synchronized
    fun startScan(interval: Long, gpsProviderEnabled: Boolean) {
        debug { "startScan: scanIntervalSeconds=$interval, gpsProviderEnabled=$gpsProviderEnabled" }

        if (!gpsProviderEnabled) {
            resultSubject.onNext(Resource(
                success = false,
                error = PositionTimeoutError()
            ))
            return
        }

        if (scanning) return
        scanning = true
        scanIntervalSeconds = interval
        selectScanMode()
    }

    /**
     * The Disposable returned by each subscribe is not kept, which the annotation suppresses. Each
     * scanner is subscribed to before start is called.
     */
    @SuppressLint("CheckResult")
    private fun startScanners() {
        debug { "startScanner, scanner1=$scanner1, scanner2=$scanner2" }
        scanner1?.let { scanner ->
            scanner
                .getBeacons()
                .subscribe { result ->
                    when {
                        // Failure results go to subscribers unchanged and do not touch the beacon
                        // map.
                        result.failure -> {
                            resultSubject.onNext(result)
                        }
                        else -> {
                            // Если есть успешный результат, отрабатываем обе его ветки
                            
                            // Отслеживаем время последнего результата от этого сканера
                            lastScanner1Time = System.currentTimeMillis()
                            
                            // Обрабатываем сам результат сканирования
                            result.value?.let { rs ->
                                rs.beacons?.forEach { (key, value) ->
                                    scanner1Beacons[key] = TempScanResult(
                                        maxOf(minEmitIntervalMillis, scanIntervalSeconds),
                                        value.beaconCode,
                                        value.signalLevel,
                                        value.beaconType,
                                        value.batteryLevel
                                    )
                                }
                            }

                            val currentTime = System.currentTimeMillis()
                            // Проверяем, является ли данный сигнал сигналом таймаута
                            if (currentTime - lastScanner1Time > scanIntervalSeconds) {
                                // Это сигнал таймаута, эмитируем его сразу
                                resultSubject.onNext(result)
                            } else {
                                // Проверяем нужно ли эмитить список маяков
                                if (System.currentTimeMillis() - lastEmitTime >= minEmitIntervalMillis) {
                                    // Pushes the pruned snapshot of this scanner only. The other
                                    // scanner's map is not included in this item.
                                    val snapshot = snapshotScanner1(scanner = this@BeaconScanner)
                                    resultSubject.onNext(snapshot)
                                } else {
                                    // When no push is due, the call still prunes expired entries
                                    // so the map does not keep stale readings.
                                    snapshotScanner1(scanner = this@BeaconScanner)
                                }
                            }
                        }
                    }
                }
            // The scanner receives the interval in seconds as stored by startScan.
            scanner.start(
                context = context,
                scanIntervalSeconds = scanIntervalSeconds
            )
        }
        scanner2?.let { scanner ->
            scanner
                .getBeacons()
                .subscribe { result ->
                    when {
                        result.failure -> {
                            // Failure results from the second scanner are forwarded the same way
                            // as those from scanner1.
                            resultSubject.onNext(result)
                        }
                        else -> {
                            // Если есть успешный результат, отрабатываем обе его ветки
                            
                            // Отслеживаем время последнего результата от этого сканера
                            lastScanner2Time = System.currentTimeMillis()
                            
                            // Обрабатываем сам результат сканирования
                            result.value?.let { rs ->
                                rs.beacons?.forEach { (key, value) ->
                                    scanner2Beacons[key] = TempScanResult(
                                        maxOf(minEmitIntervalMillis, scanIntervalSeconds),
                                        value.beaconCode,
                                        value.signalLevel,
                                        value.beaconType,
                                        value.batteryLevel
                                    )
                                }
                            }

                            val currentTime = System.currentTimeMillis()
                            // Проверяем, является ли данный сигнал сигналом таймаута
                            if (currentTime - lastScanner2Time > minEmitIntervalMillis) {
                                // Это сигнал таймаута, эмитируем его сразу
                                resultSubject.onNext(result)
                            } else {
                                // Проверяем нужно ли эмитить список маяков
                                if (System.currentTimeMillis() - lastEmitTime >= minEmitIntervalMillis) {
                                    // Pushes the pruned snapshot of scanner2Beacons alone.
                                    val snapshot = snapshotScanner2(scanner = this@BeaconScanner)
                                    resultSubject.onNext(snapshot)
                                } else {
                                    // Prunes scanner2Beacons even when no push is due.
                                    snapshotScanner2(scanner = this@BeaconScanner)
                                }
                            }
                        }
                    }
                }
            scanner.start(context, scanIntervalSeconds)
        }
    }

    /**
     * The beacon maps are not cleared here, so readings remain until clearBeacons or pruning
     * removes them.
     */
    @Synchronized
    fun stopScan() {
        debug { "stopScan" }
        if (!scanning) return
        scanning = false
        // Each scanner is stopped before its reference is dropped.
        scanner1?.stop()
        scanner1 = null
        scanner2?.stop()
        scanner2 = null
    }
}
