package colors

/**
 * Parses the colour strings the server and the code use ("#rrggbb", "#aarrggbb" or a colour
 * name).
 */
abstract class ColorParser {

    abstract fun parseColor(color: String): Int

    companion object {
        private val instance: ColorParser = ColorParserImpl()

        @JvmStatic
        fun get(): ColorParser = instance

        @JvmStatic
        fun parse(color: String): Int = instance.parseColor(color)
    }
}
