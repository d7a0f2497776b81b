/*
 * Turns a list of config files into an observable of one device's config value. Files are read
 * lazily, in order, until one yields a row. CSV rows are first rewritten into the colon form; then
 * a multi-device file gives the row tagged with the device id, and any other file gives its first
 * line. When files exist but no usable row is found, the default notification sound plays at once.
 * The result is either an error or the text after the row's first ';'.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import android.media.RingtoneManager
import java.io.File
import io.reactivex.Observable

internal class RingtoneFileLoader(
    private val owner: UserConfigFileUseCase,
    private val settings: UserConfigFileUseCase.Params,
) : (List<File>) -> Observable<String> {
    override fun invoke(files: List<File>): Observable<String> {
        AutoTagLogger.debug(UseCaseObservableLogMessage(settings, files))
        val config = files.asSequence()
            .mapNotNull { file ->
                file.readLines().toMutableList().apply {
                    if (settings.extension == "csv") {
                        // For example, "a;b" becomes ":a:b:;", and ":a;b" keeps its leading colon
                        // and ends up the same.
                        val converted = map { line -> (line.takeIf { it.startsWith(":") } ?: ":$line").replace(";", ":") + ":;" }
                        clear()
                        addAll(converted)
                    }
                } //? read lines, if *.csv: prefix ':' and turn each row into the ':'-delimited form ending in ':;'
                    .toList().let { list ->
                        //? check if this one is a multi line (multi device) config
                        if (list.firstOrNull()?.endsWith(";") == true) {
                            list.firstOrNull { row ->
                                row.contains(":${settings.deviceId}:;")
                            }
                        } else {
                            list.firstOrNull()
                        }
                    }
            }
            .firstOrNull()

        if (files.isNotEmpty() && config.isNullOrBlank()) {
            val defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            RingtoneManager.getRingtone(owner.context, defaultRingtoneUri)?.play()
            AutoTagLogger.debug(RingtonePlayedLogMessage)
        } else {
            AutoTagLogger.debug(RingtoneNotPlayedLogMessage)
        }

        val result = if (config.isNullOrBlank()) {
            AutoTagLogger.debug(UseCaseConfigMissingLog)
            Observable.error<String>(Exception("config not found"))
        } else {
            // For example, "x;y;z" yields "y;z".
            val value = config.substringAfter(";")
            AutoTagLogger.debug(UseCaseConfigFoundLog(value))
            Observable.just(value)
        }
        // DeleteFilesLambda runs only on subscription, whereas the ringtone above has already
        // played during invoke.
        return result.doOnSubscribe(DeleteFilesLambda(settings, owner, files))
    }
}
