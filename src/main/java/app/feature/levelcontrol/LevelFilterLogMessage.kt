/*
 * Builds the level filter log line only when invoked, embedding the filter's string form.
 */
package app.feature.levelcontrol

import app.map.features.LevelFilter

class LevelFilterLogMessage(val value: LevelFilter): () -> String {
    override fun invoke(): String {
        return "setLevelFilter: filter=$value"
    }
}
