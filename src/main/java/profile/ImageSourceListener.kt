package profile

import app.diff2.ImageSource
import app.profile.avatar.UserProfileFragment

/**
 * What the user profile screen does with the image source picker's choice: the fragment starts
 * the camera or the gallery.
 */
class ImageSourceListener(
    private val fragment: UserProfileFragment
) : (ImageSource) -> Unit {
    override fun invoke(source: ImageSource) {
        fragment.pickImage(source)
    }
}
