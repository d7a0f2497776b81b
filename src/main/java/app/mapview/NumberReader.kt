package app.mapview

/**
 * A number with two fall-backs: a reader tries [getPrimaryValue], then [getSecondaryValue], then
 * [getFallbackValue] (ChannelColorTagAction.readValue).
 */
interface NumberReader {
    fun getPrimaryValue(): Number

    fun getSecondaryValue(): Number

    fun getFallbackValue(): Number
}
