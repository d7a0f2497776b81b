package text

/**
 * The program's table of hidden strings, read by index. Its encoded entries are blank in this copy
 * of the program (like those of app.registry.Label), so every entry reads as the empty string;
 * nothing is decoded here.
 */
object StringTable {
    @JvmStatic
    fun get(index: Int): String = ""
}
