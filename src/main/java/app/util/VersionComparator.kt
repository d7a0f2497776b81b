package app.util

/**
 * Orders version texts such as "1.2.10" part by part, numerically where both parts are numbers
 * ("1.2.10" after "1.2.9"), as text otherwise; a missing part counts as lower ("1.2" before
 * "1.2.0").
 */
class VersionComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        val firstParts = first.split('.')
        val secondParts = second.split('.')
        for (index in 0 until minOf(firstParts.size, secondParts.size)) {
            val a = firstParts[index]
            val b = secondParts[index]
            val aNumber = a.toLongOrNull()
            val bNumber = b.toLongOrNull()
            val result = if (aNumber != null && bNumber != null) aNumber.compareTo(bNumber) else a.compareTo(b)
            if (result != 0) return result
        }
        return firstParts.size.compareTo(secondParts.size)
    }
}
