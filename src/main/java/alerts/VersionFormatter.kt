package alerts

class VersionFormatter {
    /**
     * Null gives "-1". A string with no dot comes back unchanged, so it is not trimmed to digits.
     */
    fun normalizeVersion(version: String?): String {
        if (version == null) return "-1"

        if (!version.contains(".")) return version

        val values = version.split(".")
        val builder = StringBuilder()
        // At most four parts are kept, each cut to its leading digits (up to three) and padded to
        // three, so the strings compare part by part. For example, "1.20.3-rc.4.9" gives
        // "001020003004".
        for (i in values.indices) {
            if (i > 3) break
            builder.append(
                values[i].takeWhile { c -> c.isDigit() }
                    .take(3)
                    .padStart(3, '0')
            )
        }
        return builder.toString()
    }
}
