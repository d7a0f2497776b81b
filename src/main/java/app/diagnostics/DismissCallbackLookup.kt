package app.diagnostics

import app.bringtofront.DismissCallback
import org.koin.core.parameter.parametersOf

/**
 * Returns whatever parametersOf yields for DismissCallback, typed as Any?.
 */
internal object DismissCallbackLookup : () -> Any? { override fun invoke(): Any? = parametersOf(DismissCallback::class.java) }
