package app.diagnostics

import app.command.ChannelCommand
import com.mapbox.mapboxsdk.utils.d_2

/**
 * Returns whatever d_2.c yields for ChannelCommand, typed as Any?.
 */
internal object ChannelCommandLookup : () -> Any? { override fun invoke(): Any? = d_2.c(ChannelCommand::class.java) }
