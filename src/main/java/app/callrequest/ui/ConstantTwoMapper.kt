package app.callrequest.ui

// Each tick advances the progress wheel by two degrees
object ConstantTwoMapper : (Long) -> Int {
    /**
     * The tick index is ignored; 180 ticks reach the 360 cap.
     */
    override fun invoke(it: Long): Int =
        2
}
