/**
 * Stand-in for the Google Maps view (play-services-maps cannot be had): only the members the app
 * calls. It draws no map; getMapAsync hands out one in-memory GoogleMap on the main thread.
 */
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val map = GoogleMap(this)
    private val handler = Handler(Looper.getMainLooper())

    fun getMapAsync(callback: OnMapReadyCallback) {
        handler.post { callback.onMapReady(map) }
    }

    fun onCreate(savedInstanceState: Bundle?) = Unit

    fun onStart() = Unit

    fun onResume() = Unit

    fun onPause() = Unit

    fun onStop() = Unit

    fun onDestroy() = Unit

    fun onLowMemory() = Unit

    fun onSaveInstanceState(outState: Bundle) = Unit
}
