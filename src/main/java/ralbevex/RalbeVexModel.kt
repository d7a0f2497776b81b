package ralbevex

/**
 * Every instance equals every other, since the class holds no fields.
 */
class RalbeVexModel {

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
