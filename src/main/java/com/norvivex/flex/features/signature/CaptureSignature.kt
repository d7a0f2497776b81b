/*
 * Collects a handwritten signature on a screen held in portrait, and picks a per-second
 * timestamped PNG path under the app's external files folder. onCreate reads the intent extras and
 * looks up the receiving feature through FeatureManager, finishing early if the extras, the
 * receiver class or a SaveCallback receiver is missing. It then builds the drawing view and wires
 * the buttons. SignatureView gathers every touch into one Path and enables the save button on any
 * touch event. In enhanced task-manager mode, onResume starts a one-second ticker that refreshes
 * the waiting time, and onPause clears it through the shared CompositeDisposable.
 */
package com.norvivex.flex.features.signature

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.text.InputFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.features.FeatureManager
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.receivers.select.DispatchClickListener
import app.diff2.CaptureClickListener
import app.diff2.SourcePickerClickListener
import settings.Settings.TaskManagerMode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider

class CaptureSignature : BaseFlexActivity() {

    companion object {

        /**
         * Intent extra keys read in onCreate; a missing attach id reads as 0, and the receiver
         * extra must hold a Class object.
         */
        private const val EXTRA_ATTACH_ID = "signature.extra.attach_id"
        private const val EXTRA_ENABLE_RESOLVE = "signature.extra.enable_resolve"
        private const val EXTRA_WAITING_TIME = "signature.extra.in_progress_from"
        private const val EXTRA_RECEIVER = "signature.extra.attacher_feature"
        /**
         * Appended straight onto the storage path, so both slashes are needed to form a folder
         * between the two parts.
         */
        private const val STORAGE_DIR = "/signature/"
        private const val FILE_FORMAT = ".png"
        /**
         * Stroke width in pixels for the black signature line.
         */
        private const val STROKE_WIDTH = 5f

        @JvmField
        val DEFAULT_FLAG: Int = 0

        @JvmStatic
        fun getWaitingTimeText(instance: CaptureSignature): String {
            var text = ""

            instance.inProgressFrom?.let {

                val durationInMillis = TimeProvider.now() - it.time

                text = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(durationInMillis),
                    (TimeUnit.MILLISECONDS.toMinutes(durationInMillis) % TimeUnit.HOURS.toMinutes(1)),
                    (TimeUnit.MILLISECONDS.toSeconds(durationInMillis) % TimeUnit.MINUTES.toSeconds(1)))
                text = "${instance.getString(R.string.signature_waiting_time)} $text"
            } ?: run {
                // Used when the intent carried no start time.
                text = instance.getString(R.string.signature_waiting_time_err)
            }

            return text
        }

    }

    internal lateinit var signatureContainer: LinearLayout
    internal lateinit var signatureView: SignatureView
    internal var saveButton: Button? = null

    internal var bitmap: Bitmap? = null
    private lateinit var container: LinearLayout
    /**
     * Set by createOutputFile; reading it before that call succeeds throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var outputFile: File

    /**
     * The feature found for the receiver class, kept only once it is known to implement
     * SaveCallback.
     */
    internal lateinit var attacher: SignatureListener.SaveCallback
    internal var attachId: Int = 0
    internal var nameEditText: EditText? = null
    internal var saveFileCheck: CheckBox? = null
    var waitingTimeView: TextView? = null
    /**
     * Stays null unless the intent carries the waiting-time extra; getWaitingTimeText reads it.
     */
    internal var inProgressFrom: Date? = null

    /**
     * Whether the task screen asked for the waiting time to be printed on the signature.
     */
    internal var enableResolve: Boolean = false
    /**
     * Set from settings in onCreate; it drives the name hint, the 40-character limit, the
     * disposable and the ticker.
     */
    private var taskEnhancedMode: Boolean = false
    /**
     * Created only in enhanced mode, so the null-safe calls in onPause and onResume do nothing
     * otherwise.
     */
    var disposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView installs the layout.
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_signature)

        // Without extras there is no receiver to save to, so the screen closes at once.
        val extras = intent.extras ?: run { finish(); return }

        attachId = extras.getInt(EXTRA_ATTACH_ID)

        if (extras.containsKey(EXTRA_ENABLE_RESOLVE)) {
            enableResolve = extras.getBoolean(EXTRA_ENABLE_RESOLVE)
        }

        if (extras.containsKey(EXTRA_WAITING_TIME)) {
            inProgressFrom = extras.getSerializable(EXTRA_WAITING_TIME) as Date?
        }
        // The as? cast yields null for a value of another type, and the catch turns any exception
        // from reading the bundle into null as well.
        val receiverClass: Class<*>? = try {
            extras.get(EXTRA_RECEIVER) as? Class<*>
        } catch (ex: Exception) {
            null
        }
        if (receiverClass == null) {
            finish()
            return
        }

        // The component holder must already be set, or the !! throws; the receiver class is cast
        // without a check for the lookup.
        val receiver = AppComponentHolder.component!!.getComponent(
            FeatureManager::class.java
        ).getFeature(receiverClass as Class<app.context.NavScreen>)

        // Only a SaveCallback can take the signature, so any other feature ends the screen.
        if (receiver !is SignatureListener.SaveCallback) {
            finish()
            return
        }

        attacher = receiver

        // If no storage folder is available, the error is sent to SilentCrashHandler, a toast is
        // shown and finish is called.
        try {
            createOutputFile()
        } catch (e: Exception) {
            SilentCrashHandler(e)
            Toast.makeText(
                this,
                R.string.signature_storage_error,
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }

        signatureContainer = findViewById<LinearLayout>(R.id.signature)!!

        // A white background keeps the black strokes visible; the view fills the signature
        // container.
        signatureView = SignatureView(this)
        signatureView.setBackgroundColor(Color.WHITE)

        signatureContainer.addView(
            signatureView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container = signatureContainer

        val flexSettings = SettingsStore(this)
        // Enhanced mode holds only when the stored mode is exactly ENHANCED_FLOOR.
        taskEnhancedMode = flexSettings.taskManagerEnhancedMode == TaskManagerMode.ENHANCED_FLOOR

        val clearButton = findViewById<Button?>(R.id.clear)
        clearButton?.setOnClickListener(DispatchClickListener(this, 3));

        val saveButton = findViewById<Button?>(R.id.save)
        saveButton?.setOnClickListener(CaptureClickListener(this, 3));
        // Save stays disabled until SignatureView receives a touch event.
        saveButton?.isEnabled = false;
        this.saveButton = saveButton;

        val cancelButton = findViewById<Button?>(R.id.cancel)
        cancelButton?.setOnClickListener(SourcePickerClickListener(this, 4));

        nameEditText = findViewById(R.id.editName)
        saveFileCheck = findViewById(R.id.savefileCheck)
        waitingTimeView = findViewById(R.id.waitingTime)

        if (taskEnhancedMode) {
            nameEditText?.setHint(R.string.signature_enter_last_name)
            nameEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(40))
            disposable = CompositeDisposable()
            waitingTimeView?.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the running ticker but keeps the container usable, so onResume can add a
        // new subscription.
        disposable?.clear()
        // The portrait lock is released while paused and set again in onResume.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        if (taskEnhancedMode) {
            // interval ticks off the main thread, so observeOn moves updates to the main thread
            // for the TextView; doOnSubscribe registers the subscription so onPause can stop it.
            // The first tick comes after one second.
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable?.add(it) }
                .subscribe({
                    waitingTimeView?.text = getWaitingTimeText(this)
                }) {
                    // errors are ignored
                }
        }
        super.onResume()
    }

    @Throws(RuntimeException::class)
    fun createOutputFile() {
        val context = applicationContext
        val storageDir = context.getExternalFilesDir(null)

        if (storageDir == null) {
            throw RuntimeException("Shared storage is not currently available")
        } else {
            val path: String =
                storageDir.path + STORAGE_DIR
            // Creates the folder and any missing parents; an existing folder is left as it is.
            File(path).mkdirs()

            val dateFormat: DateFormat =
                SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH)
            val now: Date = Date()
            val name: String = dateFormat.format(now)
            outputFile = File(path, "$name$FILE_FORMAT")
        }
    }

    /**
     * Inner class so touch handling can reach the activity's saveButton.
     */
    internal inner class SignatureView(context: Context) : View(context, null) {
        /**
         * Bounding box of the latest movement, spanning the previous point, the batched points and
         * the current point.
         */
        private val dirtyRect: RectF = RectF()
        /**
         * One Path holds every stroke; each ACTION_DOWN starts a new subpath, so separate strokes
         * are not joined.
         */
        internal val path: Path = Path()
        private val paint: Paint = Paint()
        /**
         * Point of the previous handled event, the start of the next segment.
         */
        private var lastX = 0f
        private var lastY = 0f

        init {
            this.paint.isAntiAlias = true
            this.paint.color = Color.BLACK
            this.paint.style = Paint.Style.STROKE
            this.paint.strokeJoin = Paint.Join.ROUND
            this.paint.strokeWidth = STROKE_WIDTH
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            val eventX = event.x
            val eventY = event.y
            // Every touch event, even an ignored action, enables save; the !! throws if the layout
            // has no save button.
            saveButton!!.isEnabled = true

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    path.moveTo(eventX, eventY)
                    lastX = eventX
                    lastY = eventY
                    // Returning true for ACTION_DOWN is what makes Android deliver the following
                    // MOVE and UP events to this view.
                    return true
                }
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                    // E.g. lastX 10 and eventX 4 give left 4 and right 10.
                    dirtyRect.left = if (lastX > eventX) eventX else lastX
                    dirtyRect.right = if (lastX < eventX) eventX else lastX
                    dirtyRect.top = if (lastY > eventY) eventY else lastY
                    dirtyRect.bottom = if (lastY < eventY) eventY else lastY

                    val historySize = event.historySize

                    // Android batches intermediate samples into one MOVE event; drawing through
                    // them keeps fast strokes smooth instead of cutting corners.
                    for (i in 0 until historySize) {
                        val historicalX = event.getHistoricalX(i)
                        val historicalY = event.getHistoricalY(i)
                        // else-if is enough because left never exceeds right, so one point cannot
                        // fall past both edges.
                        if (historicalX < dirtyRect.left) {
                            dirtyRect.left = historicalX
                        } else if (historicalX > dirtyRect.right) {
                            dirtyRect.right = historicalX
                        }

                        if (historicalY < dirtyRect.top) {
                            dirtyRect.top = historicalY
                        } else if (historicalY > dirtyRect.bottom) {
                            dirtyRect.bottom = historicalY
                        }

                        path.lineTo(historicalX, historicalY)
                    }

                    path.lineTo(eventX, eventY)
                    invalidate()
                    lastX = eventX
                    lastY = eventY
                    return true
                }
                else -> {
                    // Other actions, such as ACTION_CANCEL, are logged and not consumed.
                    AutoTagLogger.v { "Ignored touch event: $event" }
                    return false
                }
            }
        }

        override fun onDraw(canvas: Canvas) {
            // The whole accumulated path is redrawn on each invalidate.
            canvas.drawPath(this.path, this.paint)
        }
    }
}
