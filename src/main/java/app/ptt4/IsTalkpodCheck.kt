/*
 * Boolean supplier that rereads the owner's settings on each call and reports whether the LED mode
 * is TALKPOD.
 */
package app.ptt4

import settings.Settings

class IsTalkpodCheck(val owner: PttManagerImpl) : () -> Boolean {
    override fun invoke(): Boolean {
        return this.owner.settings.ledMode == Settings.LedMode.TALKPOD
    }

}
