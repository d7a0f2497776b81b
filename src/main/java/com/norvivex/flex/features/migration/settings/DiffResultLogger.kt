/*
 * Builds the debug message that reports the computed migration diff map.
 */
package com.norvivex.flex.features.migration.settings

class DiffResultLogger(private val diff: HashMap<String, String>) : () -> String {
    override fun invoke(): String = "createDiffFromFields: result=$diff"
}
