package app.profile.avatar

import android.graphics.Bitmap
import com.norvivex.flex.common.views.AvatarView

/** The avatar's bitmap, in the getter form AvatarLongClickListener calls. */
internal fun AvatarView.getBitmap(): Bitmap? = bitmap
