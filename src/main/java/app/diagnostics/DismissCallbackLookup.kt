package app.diagnostics

import app.bringtofront.DismissCallback
import com.mapbox.mapboxsdk.utils.d_2

/**
 * Returns whatever d_2.c yields for DismissCallback, typed as Any?.
 */
internal object DismissCallbackLookup : () -> Any? { override fun invoke(): Any? = d_2.c(DismissCallback::class.java) }
