package colors

import app.util.MainThread

/**
 * ColorParser on top of the app's own colour parser (MainThread.parseColor); the application
 * sets [packageName] at start.
 */
class ColorParserImpl : ColorParser() {

    /**
     * The package of the running application.
     */
    var packageName: String = ""

    override fun parseColor(color: String): Int = MainThread.parseColor(color)
}
