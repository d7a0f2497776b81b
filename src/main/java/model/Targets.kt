package model

import com.norvivex.flex.SettingsStore
import org.koin.core.context.GlobalContext

/** Which selections the hardware intents act on. */
object Targets {

    /** True while hardware intents are used (setting use_hw_intents), whatever is selected. */
    fun supportsHardwareIntents(target: Any?): Boolean = GlobalContext.get().get<SettingsStore>().isHwIntentsEnabled()
}
