/*
 * Runs one of six jobs chosen by kind, casting target and payload to the types that job needs:
 * passing a first rendered frame to a video listener, running a task and reporting its failure,
 * rolling log files into a zip archive that may be attached to the Sentry scope, drawing the
 * selected beacon on a map, ending a password reset by connection state, and a finish check on an
 * io.sentry.okhttp.a_2 instance. The branches share no state, and the fields never change after
 * construction.
 */
package com.google.android.exoplayer2.video

import android.view.Surface
import app.beacon9.BeldaRixUiState
import app.beacon9.BeldaRixViewModel
import app.beldarix.BeldaRixFragment
import app.beldarix.MapSetupCallback
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import connection.ConnectionInfo
import executor.TaskExecutor
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import app.analytics.FileLogWriter
import app.analytics.Logger2
import app.analytics.ScopeAttachmentConfigurer
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import io.sentry.HubAdapter
import io.sentry.Attachment
import io.sentry.SentryDate

/**
 * Both arguments are nullable and are cast per kind; passing the wrong type for a kind throws
 * ClassCastException when run is called.
 */
class TaskRunnable(
    private val target: Any?,
    private val payload: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // The surface may be null and is passed on as is.
            0 -> (target as VideoRendererEventListener.EventDispatcher).let { dispatcher ->
                (payload as Surface?).let { surface -> dispatcher.listener!!.onRenderedFirstFrame(surface) }
            }

            // The payload is cast to ErrorListener only when the task throws, so a callback of
            // another type fails only on that path.
            1 -> (target as Runnable).let { runnable ->
                (payload as TaskExecutor.Callback?).let { callback ->
                    try {
                        runnable.run()
                    } catch (e: Exception) {
                        (callback as TaskExecutor.ErrorListener).onError(e)
                        // The failure is reported to the listener first and then rethrown, so
                        // whoever runs this Runnable still sees it.
                        throw e
                    }
                }
            }

            // The steps must go in this order: collect the .log paths, delete old .zip files,
            // write the new archive, delete the .log files, then attach the archive.
            2 -> (target as FileLogWriter).let { fileLogWriter ->
                (payload as Throwable?).let { throwable ->
                    val folder = fileLogWriter.logDirectory
                    // A blank directory setting skips everything: no archive, no deletion and no
                    // attachment.
                    if (folder.isNotBlank()) {
                        // File.list returns null when the path is not a readable directory, and in
                        // that case the rest of this branch does not run.
                        File(folder).list()?.let { strArr ->
                            val arrayList = ArrayList<String>()
                            for (name in strArr) {
                                if (name.endsWith(".log")) arrayList.add(name)
                            }
                            val s = '/'
                            val arrayList2 = ArrayList<String>()
                            for (name2 in arrayList) {
                                arrayList2.add(folder + s + name2)
                            }
                            // Old archives are removed before the new one is written, so after a
                            // run the folder holds at most the archive made by that run.
                            File(folder).list()?.forEach { item ->
                                if (item.endsWith(".zip")) {
                                    File(folder + s + item).delete()
                                }
                            }
                            // The name is the local time to the second, so two runs in the same
                            // second write to the same file and the second run overwrites the
                            // first.
                            val s2 =
                                folder + s + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".zip"
                            val array = arrayList2.toTypedArray()
                            try {
                                SentryFileOutputStream.Factory.create(FileOutputStream(s2), s2).use { fileOutputStream ->
                                    ZipOutputStream(BufferedOutputStream(fileOutputStream)).use { zip ->
                                        val bArr = ByteArray(2048)
                                        for (element in array) {
                                            try {
                                                SentryFileInputStream.Factory.create(
                                                    FileInputStream(element),
                                                    element
                                                ).use { it2 ->
                                                    BufferedInputStream(it2, 2048).use {
                                                        Logger2.verbose(
                                                            "Compress",
                                                            "Adding: ".plus(element)
                                                        )
                                                        // Each entry is named by the last path segment, so
                                                        // folder/app.log is stored as app.log and the
                                                        // archive has no folders.
                                                        zip.putNextEntry(ZipEntry(element.substring(element.lastIndexOf("/") + 1)))
                                                        while (true) {
                                                            // read may return fewer than 2048 bytes, so only
                                                            // count bytes are written; -1 marks the end of the
                                                            // file.
                                                            val count = it.read(bArr, 0, 2048)
                                                            if (count == -1) break
                                                            zip.write(bArr, 0, count)
                                                        }
                                                    }
                                                }
                                            } catch (e: IOException) {
                                                // A log file that cannot be read is left out of the archive.
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Archiving is best effort; the log files are removed either way.
                            }
                            // The logs are deleted even if archiving failed, because the catch
                            // above swallows any error.
                            File(folder).list()?.forEach { item ->
                                if (item.endsWith(".log")) {
                                    File(folder + s + item).delete()
                                }
                            }
                            // Attaching needs crash reporting on plus either file logging on or a
                            // throwable; with crash reporting on, file logging off and no
                            // throwable, nothing is attached.
                            if (fileLogWriter.crashReportingEnabled && (fileLogWriter.fileLoggingEnabled || throwable != null)) {
                                HubAdapter.getInstance().configureScope(
                                    ScopeAttachmentConfigurer(fileLogWriter, Attachment(s2), throwable)
                                )
                            }
                        }
                    }
                }
            }

            // Kind 3 does nothing until the fragment has a map controller.
            3 -> (target as BeldaRixFragment).let { fragment ->
                (payload as BeldaRixUiState).let { uiState ->
                    fragment.mapController?.let { controller ->
                        val beacon = uiState.selectedBeacon
                        val changed = uiState.selectedBeaconWasChanged
                        val computeCenterOffset =
                            BeldaRixFragment.computeCenterOffset(fragment)
                        val hasPosition =
                            beacon.location.isValid() && beacon.status != FixedBeacon.BeaconStatus.NOT_DEPLOYED
                        val isPlaced = beacon.status == FixedBeacon.BeaconStatus.PLACED
                        // The empty beacon clears the source with an empty FeatureCollection; any
                        // other beacon becomes one Feature at its location, with longitude before
                        // latitude as Point.fromLngLat takes them.
                        if (beacon != BeldaRixViewModel.EMPTY_BEACON) {
                            val location = beacon.location
                            val fromLngLat = Point.fromLngLat(location.longitude, location.latitude)
                            val feature = Feature.fromGeometry(fromLngLat)
                            feature.addNumberProperty(
                                "beacon-property-view-type",
                                beacon.viewType(controller.lowBatteryLevel, controller.lastSeenThreshold).ordinal
                            )
                            feature.addBooleanProperty("beacon-property-selected", true)
                            feature.addBooleanProperty("beacon-property-changed", changed)
                            feature.addBooleanProperty("beacon-property-no-position", !hasPosition)
                            feature.addBooleanProperty("beacon-property-placed", isPlaced)
                            feature.addBooleanProperty(
                                "beacon-property-last-seen",
                                beacon.isOutdated(controller.lastSeenThreshold)
                            )
                            feature.addBooleanProperty(
                                "beacon-property-battery-level",
                                beacon.isBatteryLow(controller.lowBatteryLevel)
                            )
                            feature.addStringProperty("beacon-property-id", beacon.id)
                            feature.addStringProperty("beacon-property-displayed-name", beacon.displayedName())
                            feature.addStringProperty(
                                "beacon-property-level",
                                beacon.level.toString()
                            )
                            controller.beaconSource?.setGeoJson(feature)
                        } else {
                            controller.beaconSource?.setGeoJson(
                                FeatureCollection.fromFeatures(emptyList<Feature>())
                            )
                        }
                        // Map setup runs again only when the selected id differs from the last
                        // one, so redrawing the same beacon skips it; the id is stored first.
                        if (controller.selectedBeaconId != beacon.id) {
                            controller.selectedBeaconId = beacon.id
                            controller.map.b(
                                MapSetupCallback(
                                    controller
                                )
                            )
                        }
                        // The camera moves only when selectedBeaconWasChanged is false, and this
                        // also happens for the empty beacon, using its location.
                        if (!changed) {
                            controller.moveCameraTo(beacon.location, computeCenterOffset, false)
                        }
                    }
                }
            }

            // Here the payload is the activity and the target the ConnectionInfo; a null target or
            // state falls to the else branch.
            4 -> (payload as ResetPasswordActivity).let { resetPasswordActivity ->
                when ((target as ConnectionInfo?)?.state) {
                    // FAILED gives error code -1, SUCCEEDED closes the screen, and every other
                    // state gives -3.
                    ConnectionInfo.State.FAILED -> resetPasswordActivity.applyErrorCode(-1)
                    ConnectionInfo.State.SUCCEEDED -> resetPasswordActivity.finish()
                    else -> resetPasswordActivity.applyErrorCode(-3)
                }
            }

            else -> (target as io.sentry.okhttp.a_2).let { okhttp ->
                (payload as SentryDate).let { timestamp ->
                    if (!okhttp.h.get()) {
                        // The step below runs only while h reads false.
                        val values = okhttp.c.values
                        var allMatch: Boolean
                        // An empty map counts as all finished.
                        if (values.isEmpty()) {
                            allMatch = true
                        } else {
                            val it3 = values.iterator()
                            while (true) {
                                if (!it3.hasNext()) {
                                    allMatch = true
                                    break
                                }
                                // The loop stops at the first value that is not finished, so
                                // allMatch is true only if every value is finished.
                                if (!it3.next().isFinished()) {
                                    allMatch = false
                                    break
                                }
                            }
                        }
                        // The condition holds when every value in c is finished, or when e is null
                        // or not finished; the timestamp is then passed to b with null and 2.
                        if (allMatch || okhttp.e?.isFinished() != true) {
                            io.sentry.okhttp.a_2.b(okhttp, timestamp, null, 2)
                        }
                    }
                }
            }
        }
    }
}
