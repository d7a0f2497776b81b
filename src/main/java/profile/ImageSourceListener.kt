package profile

import app.diff2.ImageSource
import app.profile.avatar.ImageSourceSelectedHandler
import app.profile.avatar.UserProfileFragment

/**
 * What the user profile screen does with the image source picker's choice: the fragment starts
 * the camera or the gallery (ImageSourceSelectedHandler).
 */
class ImageSourceListener(
    private val fragment: UserProfileFragment
) : (ImageSource) -> Unit {
    override fun invoke(source: ImageSource) {
        ImageSourceSelectedHandler(fragment)(source)
    }
}
