package app.ptt4

import app.settings.SettingsStore

class IsTalkpodCheck(val owner: PttManagerImpl) : kotlin.jvm.functions.Function0<Boolean> {
    override fun invoke(): Boolean {
        // True only for exactly TALKPOD; every other LED mode gives false.
        return this.owner.settings.getLedMode() == SettingsStore.LedMode.TALKPOD
    }

}
