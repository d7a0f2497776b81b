package app.beacon4

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/**
 * Orders beacons best first: threshold met, then a non-zero level, then lower level, then label. A
 * level of 0 counts as having no level.
 */
class ScanResultComparator(private val threshold: Int) : Comparator<FixedBeacon> {
    override fun compare(a: FixedBeacon, b: FixedBeacon): Int {
        val aThreshold = a.meetsThreshold(threshold)
        val bThreshold = b.meetsThreshold(threshold)

        val aLevel = a.level
        // Zero is the "no level" marker, so a real level of 0 sorts after every non-zero level.
        val aHasLevel = aLevel != 0
        val bLevel = b.level
        val bHasLevel = bLevel != 0

        // Priority 1: beacon meeting the threshold always wins
        if (aThreshold && !bThreshold) return -1
        if (!aThreshold && bThreshold) return 1

        // Priority 2: beacon with valid level always wins over one without
        if (aHasLevel && !bHasLevel) return -1
        if (!aHasLevel && bHasLevel) return 1

        // Priority 3: different levels -> ascending by level
        if (aLevel != bLevel) return aLevel.compareTo(bLevel)

        // Priority 4: same level -> alphabetical by label
        return a.label().compareTo(b.label())
    }
}
