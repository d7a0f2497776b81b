/*
 * Checks Build.MANUFACTURER and Build.MODEL against given strings. Manufacturer and model tests
 * are case-sensitive substring matches, while prefix tests ignore case. The vararg and array forms
 * return true as soon as any one entry matches.
 */
package app.ui.support

import android.os.Build

    fun manufacturerMatches(manufacturer: String): Boolean {
        return Build.MANUFACTURER.contains(manufacturer)
    }

    fun modelMatchesAny(vararg models: String): Boolean {
        // An empty list gives false.
        return models.any(::modelContains)
    }

    fun prefixMatchesAny(vararg prefixes: String): Boolean {
        return prefixes.any(::modelStartsWith)
    }

    /** The model list of a key receiver, passed as its array. */
    @JvmName("modelMatchesAnyOf")
    fun modelMatchesAny(supportedModels: Array<String>): Boolean = modelMatchesAny(*supportedModels)

    @JvmName("prefixMatchesAnyOf")
    fun prefixMatchesAny(prefixes: Array<String>): Boolean = prefixMatchesAny(*prefixes)

    fun modelContains(model: String): Boolean {
        return Build.MODEL.contains(model)
    }

    fun modelStartsWith(prefix: String): Boolean {
        return Build.MODEL.startsWith(prefix, ignoreCase = true)
    }
