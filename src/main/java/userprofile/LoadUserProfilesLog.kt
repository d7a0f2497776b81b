/*
 * Supplies the fixed message used when logging a profile load.
 */
package userprofile

object LoadUserProfilesLog : () -> Any {
    override fun invoke(): Any {
        return "loadUserProfiles"
    }
}
