package ui

import app.model2.ShortcutTarget
import unnamed.LogBuilder

/**
 * Lazy log message built from the item's string form.
 */
class OpenSelectFragmentLog(val item: ShortcutTarget) : Function0<String> {

    override fun invoke(): String {
        return LogBuilder.start("openSelectStatusMessageFragment item=")
            .append(item)
            .toString()
    }
}
