/*
 * Implements five callback interfaces in one class, so a single object can be registered wherever
 * any of them is expected. Each method casts owner to the type its own callback needs, so an
 * instance works only as the callback that matches its owner. Only perform reads kind, and the
 * other methods depend on owner alone.
 */
package ui.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.analytics.AutoTagLogger
import app.context.NavAction
import app.proximity.ProximityConnectedLog
import app.proximity.ProximityScanner
import app.proximity.StartScanFailureLog
import app.ui.messages.TextMessage
import app.ui.support.showToastRes
import app.util.FileUtils
import b3.ResultListener
import com.norvivex.flex.app.permissions.background_location.BackgroundLocationPermissionFragment
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import com.norvivex.flex.novatek.R
import kotlin.jvm.functions.Function2
import prestige.PrestigeState
import app.issuedetails.IssueDetailsFragment
import ui.spinner.CameraPermissionDeniedMessage

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * Callback shared by several owners; [kind] selects the behaviour of [perform].
 */
class ActionCallbackHandler(val owner: Any, val kind: Int) :
    ActivityResultCallback<Any?>, ResultListener, NavAction, Consumer<Any?>, BiFunction<Any?, Any?, Any?> {

    override fun run() {
        val scanner = owner as ProximityScanner
        AutoTagLogger.debug(ProximityConnectedLog)
        // An IllegalArgumentException from startScanning is logged and replaced with
        // ScanFailedException.ScanningTooFast, so callers see only that type.
        try {
            scanner.proximityManager.startScanning()
        } catch (exception: IllegalArgumentException) {
            AutoTagLogger.debug(StartScanFailureLog(exception))
            throw ScanFailedException.ScanningTooFast
        }
    }

    override fun apply(first: Any?, second: Any?): Any? {
        // Owner must be a Function2 returning PrestigeState, and both arguments pass through
        // unchanged.
        val function = owner as Function2<Any?, Any?, PrestigeState>
        return function.invoke(first, second)
    }

    override fun perform(ctx: Context) {
        // Only kind 2 copies a message; every other kind is the photo capture path, so owner must
        // then be an IssueDetailsFragment.
        when (kind) {
            2 -> {
                val message = owner as TextMessage
                val clipboardManager = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip gets an empty label and holds only the message text, and a short toast
                // confirms the copy.
                val cb = ClipData.newPlainText("", message.text)
                clipboardManager.setPrimaryClip(cb)
                Toast.makeText(ctx, R.string.action_copy_message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val fragment = owner as IssueDetailsFragment
                val context = fragment.context
                // Nothing happens when the fragment has no context.
                if (context != null) {
                    // A result of -1 counts as denied: the warning is logged and no camera intent
                    // is launched.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == -1) {
                        AutoTagLogger.warn(CameraPermissionDeniedMessage)
                    } else {
                        // Naming the file by the current time to the second keeps names distinct
                        // unless two captures start within the same second.
                        val timestamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(Date())
                        // mkdirs runs first so the directory exists when the camera app writes
                        // into it.
                        File(IssueDetailsFragment.photoDirectory()).mkdirs()
                        fragment.photoFile = File(IssueDetailsFragment.photoDirectory(), "$timestamp.png")
                        val authority = FileUtils.fileProviderAuthority(context)
                        // photoFile must be assigned first because the URI is built from it, and
                        // both values stay on the fragment after this call.
                        fragment.photoUri = FileProvider.getUriForFile(context, authority, fragment.photoFile!!)
                        val intent = Intent("android.media.action.IMAGE_CAPTURE")
                        intent.putExtra("output", fragment.photoUri)
                        intent.putExtra("android.intent.extra.screenOrientation", 4)
                        // Every activity that can handle the capture intent is looked up so that
                        // each one can be granted access to the URI.
                        val list = context.packageManager.queryIntentActivities(intent, 65536)
                        // Camera apps need write access to the target file.
                        for (info in list) {
                            context.grantUriPermission(info.activityInfo.packageName, fragment.photoUri, 3)
                        }
                        // The fragment receives the capture result under request code 13.
                        fragment.startActivityForResult(intent, 13)
                    }
                }
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        val fragment = owner as BackgroundLocationPermissionFragment
        val granted = result as Boolean?
        AutoTagLogger.debug(BackgroundLocationPermissionFragment.ResultLogLambda(granted))
        // A null result fails the non-null assertion and throws before any toast or
        // onResultHandled call.
        if (granted!!) {
            // On grant, the background location check runs before the success toast is shown.
            fragment.backgroundLocationCheck.value.perform()
            fragment.context?.showToastRes(R.string.dialog_background_location_permission_granted, Toast.LENGTH_SHORT)
        } else {
            fragment.context?.showToastRes(R.string.dialog_background_location_permission_not_granted, Toast.LENGTH_SHORT)
        }
        BackgroundLocationPermissionFragment.onResultHandled()
    }

    /**
     * Owner must be a PublishSubject and value an android.util.Pair, and each accepted value is
     * emitted to the subject's subscribers.
     */
    override fun accept(value: Any?) {
        (owner as PublishSubject<Pair<*, *>>).onNext(value as Pair<*, *>)
    }
}
