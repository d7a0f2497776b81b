/*
 * Lazily builds a log line naming the shortcut target through its toString output.
 */
package ui

import app.model2.ShortcutTarget

class OpenSelectFragmentLog(val item: ShortcutTarget) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("openSelectStatusMessageFragment item=")
            .append(item)
            .toString()
    }
}
