package app.update

import kotlin.text.Regex

class VersionFormatter {
    fun normalize(versionName: String): String {
        val regex = Regex("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}(\\.\\d{1,3})?)")
        // Requires three or four dot-separated groups of 1 to 3 digits, for example 2.10.3 or
        // 2.10.3.7.
        if (!regex.matches(versionName)) throw IllegalArgumentException("Wrong version name format: $versionName")
        return regex.find(versionName, 0)?.value ?: versionName
    }
}
