package app.diagnostics

import app.bringtofront2.MuteButtonContract
import com.mapbox.mapboxsdk.utils.d_2

/**
 * Returns whatever d_2.c yields for MuteButtonContract, typed as Any?.
 */
internal object MuteButtonContractLookup : () -> Any? { override fun invoke(): Any? = d_2.c(MuteButtonContract::class.java) }
