/*
 * A map compass widget: the constructor inflates a layout with a map arrow and a user arrow,
 * checks that the device has an accelerometer and a compass, and looks up both default sensors.
 * registerSensors attaches one CompassSensorListener, built with this view, to both sensors.
 * animateVisibility slides the view vertically while a CompassAnimationListener gets each update.
 * updatePivots must run after layout so the arrows have real sizes.
 */
package com.norvivex.flex.features.map.common.view.mapbox

import app.analytics.AutoTagLogger
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.norvivex.flex.novatek.R
import app.map5.CompassAnimationListener
import app.map5.CompassSensorListener
import app.map5.SensorErrorLog
import app.ui.support.hide
import app.ui.support.show

class CompassView(
    context: Context,
    attrs: AttributeSet?
): FrameLayout(context, attrs, 0) {
    lateinit var compassArrowMap: ImageView
    lateinit var compassArrowUser: ImageView

    lateinit var sensorManager: SensorManager

    /**
     * Stays true only when both features are reported and both default sensors were found; the
     * catch block resets it to false.
     */
    var hasCompassSensors = false

    var magnetometer: Sensor? = null
    var accelerometer: Sensor? = null

    /**
     * One instance, built with this view, is registered for both sensors, so it can reach this
     * view's public fields.
     */
    val sensorListener = CompassSensorListener(this)


    var gravity: FloatArray? = null
    var geomagnetic: FloatArray? = null

    /**
     * Set while a slide runs, so a second animateVisibility call returns at once instead of
     * starting an overlapping animator.
     */
    var isAnimating = false

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.compass_view, this)

        compassArrowMap = findViewById(R.id.compassArrowMap)
        compassArrowUser = findViewById(R.id.compassArrowUser)

        hasCompassSensors = context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER) &&
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)

        if (hasCompassSensors) {
            // A missing default sensor or any other failure is logged and leaves both sensors null
            // and the flag false, so the view runs without a compass.
            try {
                sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) ?:
                    throw IllegalStateException("magnetometer == null")

                accelerometer =
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: throw IllegalStateException("magnetometer == null")

            } catch (e: Exception ) {
                AutoTagLogger.warn(SensorErrorLog(e))
                magnetometer = null
                accelerometer = null
                hasCompassSensors = false
            }
        }
    }

    fun setNightMode(isNightMode: Boolean) {
    }

    /**
     * Slides the view in (visible = true) or out vertically,
     * by 1.2 times its measured height.
     */
    fun animateVisibility(visible: Boolean) {
        if (isAnimating)
            return

        isAnimating = true

        val startTranslationY: Float
        val endTranslationY: Float

        if (visible) {
            startTranslationY = 1.2f
            endTranslationY = 0f
        } else {
            startTranslationY = 0f
            endTranslationY = 1.2f
        }


        // The factors scale measuredHeight: with a height of 100 px, showing animates 120 to 0 and
        // hiding animates 0 to 120, over 1000 ms.
        with(ValueAnimator.ofFloat(startTranslationY * measuredHeight, endTranslationY * measuredHeight)) {
            this.duration = 1000

            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { }

                // End and cancel both apply the final visibility and clear isAnimating, so a
                // cancelled slide does not block later calls.
                override fun onAnimationEnd(animation: Animator) {
                    if (visible) show(this@CompassView) else hide(this@CompassView)
                    this@CompassView.isAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (visible) show(this@CompassView) else hide(this@CompassView)
                    this@CompassView.isAnimating = false
                }

                override fun onAnimationStart(animation: Animator) {
                    this@CompassView.translationY = startTranslationY

                    // The view is shown even when hiding, so the slide-out stays visible until
                    // onAnimationEnd hides it.
                    show(this@CompassView)
                }
            })

            this.addUpdateListener(
                CompassAnimationListener(
                    this@CompassView
                )
            )

            this.start()
        }
    }


    /**
     * Call only when hasCompassSensors is true; otherwise sensorManager was never initialized and
     * reading it throws.
     */
    fun registerSensors() {
        sensorManager.registerListener(
            sensorListener,
            magnetometer,
            SensorManager.SENSOR_DELAY_UI
        )
        sensorManager.registerListener(
            sensorListener,
            accelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * Pivot points are at the center of the views. These values must be set
     * after the view's width & height have been calculated.
     */
    fun updatePivots() {
        // Example: an arrow 48 px wide gets pivotX 24, so it turns about its centre.
        compassArrowUser.pivotX = compassArrowUser.width / 2f
        compassArrowUser.pivotY = compassArrowUser.height / 2f

        compassArrowMap.pivotX = compassArrowMap.width / 2f
        compassArrowMap.pivotY = compassArrowMap.height / 2f
    }
}
