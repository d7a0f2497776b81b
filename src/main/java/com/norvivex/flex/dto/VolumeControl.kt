package com.norvivex.flex.dto

/**
 * Volumes of the audio streams, read from and written back to a comma-separated
 * string such as "12,25,66,100,100".
 * */

class VolumeControl(strVolumes: String) {
  /**
   * Streams absent from the input string keep the default volume of 75.
   */
  val intVolumes: IntArray = IntArray(SIZE) { DEFAULT_VOLUME }

  /**
   * Slot positions in the string, e.g. "12,25,66,100,100" gives CALL=25 and SYSTEM=100.
   */
  companion object {
    const val RING = 2
    const val CALL = 1

    const val MEDIA = 0
    const val SYSTEM = 4
    const val ALARM = 3
    const val DEFAULT_VOLUME = 75
    const val SIZE = 5
  }

  init {
    // An empty string yields no entries, leaving all five slots at 75.
    val intVolumes: Array<Int> = if (strVolumes.isEmpty())
      emptyArray()
    else strVolumes.split(",").map { item ->
      try {
        item.toInt()
      } catch (ignore: NumberFormatException) {
        // Unparsable entries fall back to the default volume
        DEFAULT_VOLUME
      }
    }.toTypedArray()

    // Copies parsed values in order from slot 0; "40,50" sets MEDIA=40, CALL=50.
    for (i in intVolumes.indices) {
      this.intVolumes[i] = intVolumes[i]
    }
  }

  override fun toString(): String {
    return intVolumes.joinToString(",")
  }
}
