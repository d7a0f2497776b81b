/*
 * Runs as an observable use case. For the given Params it lists the files with one extension in a
 * directory, then switches to the string stream that RingtoneFileLoader builds from that list. The
 * two builder methods fill Params from the FileSource file and a device id, differing only in the
 * extension, "csv" or "usr". Both log the resulting values. Scheduling is left to the
 * ObservableUseCase base through the SchedulerProvider.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import app.analytics.Logger2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.util.DeviceIds
import app.util.FileSource
import java.io.File
import io.reactivex.Observable

class UserConfigFileUseCase (
		val context: Context,
		val directoriesProvider: FileSource,
		schedulerProvider: SchedulerProvider
) : ObservableUseCase<String, UserConfigFileUseCase.Params>(schedulerProvider) {

	public override fun createObservable(params: Params): Observable<String> {
		// fromCallable defers the directory listing until subscription, so each subscription scans
		// the directory again.
		return Observable.fromCallable(FilesCallable(this, params, 0))
				.switchMap { files -> RingtoneFileLoader(this, params)(files as List<File>) }
	}

	data class Params(
			val directory: File,
			val extension: String,
			val deviceId: String,
			val deleteFiles: Boolean
	)

	fun buildCsvParams(context: Context, deleteFiles: Boolean): Params {
		return Params(directoriesProvider.getFile(), "csv", DeviceIds.getDeviceId2(context), deleteFiles).apply {
			Logger2.verbose(
					"UserConfigFileUseCase", StringBuilder("Params.buildCsv: dir=").append(
					directory.absolutePath).append(", ext=").append(extension).append(", deviceId=").append(
					deviceId).append(", deleteFiles=").append(deleteFiles).toString())
		}
	}

	fun buildDefaultParams(context: Context, deleteFiles: Boolean): Params {
		return Params(directoriesProvider.getFile(), "usr", DeviceIds.getDeviceId2(context), deleteFiles).apply {
			Logger2.verbose(
					"UserConfigFileUseCase", StringBuilder("Params.buildDefault: dir=").append(
					directory.absolutePath).append(", ext=").append(extension).append(", deviceId=").append(
					deviceId).append(", deleteFiles=").append(deleteFiles).toString())
		}
	}
}
