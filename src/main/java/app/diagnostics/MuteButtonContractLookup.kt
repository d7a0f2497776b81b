package app.diagnostics

import app.bringtofront2.MuteButtonContract
import org.koin.core.parameter.parametersOf

/**
 * Returns whatever parametersOf yields for MuteButtonContract, typed as Any?.
 */
internal object MuteButtonContractLookup : () -> Any? { override fun invoke(): Any? = parametersOf(MuteButtonContract::class.java) }
