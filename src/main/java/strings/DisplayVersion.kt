package strings

/**
 * The version name as the about screen shows it: its leading numbers and dots, e.g. "5.12.3" of
 * "5.12.3-rc1"; a name that starts with anything else is shown whole.
 */
fun String.toDisplayVersion(): String {
    val numeric = takeWhile { it.isDigit() || it == '.' }.trimEnd('.')
    return numeric.ifEmpty { this }
}
