package app.diagnostics

import app.state2.ChannelCommand
import org.koin.core.parameter.parametersOf

/**
 * Returns whatever parametersOf yields for ChannelCommand, typed as Any?.
 */
internal object ChannelCommandLookup : () -> Any? { override fun invoke(): Any? = parametersOf(ChannelCommand::class.java) }
