package com.norvivex.flex.features.fdx_call.domain.sip

@Suppress("SpellCheckingInspection")
internal object SessionStartedStopLog : () -> String {

    /**
     * Fixed text, so one shared object serves every stop log.
     */
    override fun invoke(): String = "SS stop"
}
