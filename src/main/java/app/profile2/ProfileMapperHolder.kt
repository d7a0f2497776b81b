/*
 * Wraps one ProfileConverter so it can be passed around as a value.
 */
package app.profile2

class ProfileMapperHolder(
    val mapper: ProfileConverter
)
