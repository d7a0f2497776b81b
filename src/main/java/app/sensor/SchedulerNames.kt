package app.sensor

import app.diff2.SchedulerProvider
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import io.reactivex.Scheduler

/** SchedulerProvider's schedulers under the names SensorCheckManager reads. */
internal val SchedulerProvider.main: Scheduler
    get() = mainThread()

internal val SchedulerProvider.io: Scheduler
    get() = io2()

internal val SchedulerProvider.computation: Scheduler
    get() = computation2()

/** The check period in seconds (1800 when the server sets none). */
internal val LwpUserProperties.sensorCheckPeriodSec: Long
    get() = getSensorCheckPeriodSec()
