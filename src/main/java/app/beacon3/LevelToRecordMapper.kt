/*
 * Turns one indoor API level into a FixedBeaconLevelWrapper that keeps only its id and name.
 */
package app.beacon3

import app.beacon4.FixedBeaconLevelWrapper
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels

internal object LevelToRecordMapper : (InLevels.Level) -> FixedBeaconLevelWrapper {
    override fun invoke(level: InLevels.Level): FixedBeaconLevelWrapper {
        // A missing id or name throws NullPointerException here, which fails the Rx chain that
        // maps with this object.
        val id = level.id!!
        val name = level.name!!
        return FixedBeaconLevelWrapper(
            id = id,
            name = name
        )
    }
}
