package ralbevex

/**
 * Every instance equals every other, since the class holds no fields.
 */
class RalbeVexModel {

    /** The button icon; 0, the drawableResId the model reports. */
    val iconRes: Int get() = 0

    /** The button hint, also the long-click text; 0, the hintResId the model reports. */
    val descriptionRes: Int get() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalbeVexModel) return false
        return true
    }

    // Hashing is not supported for this model.
    override fun hashCode(): Int {
        // Any use as a hash key or set member throws.
        throw NullPointerException()
    }

    override fun toString(): String {
        return "RalbeVexModel(drawableResId=0, hintResId=0, onClickAction=null)"
    }
}
