package chat.multisend.search

/**
 * Converts a CharSequence to String, such as search view query text.
 */
object ToStringFunction : (CharSequence) -> String {

    override fun invoke(p1: CharSequence): String = p1.toString()
}
