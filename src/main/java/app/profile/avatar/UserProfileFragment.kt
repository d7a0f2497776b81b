/*
 * Shows a user's profile and lets the user edit the avatar, role and status, acting as the
 * AvatarProfileView for a presenter that is bound in onStart and unbound in onStop. The presenter
 * pushes data through the show and set methods, which store roles, statuses and selections in
 * fields and then call updateViews to decide which rows are visible. A new avatar picture comes
 * from the camera or gallery launcher, is decoded and turned upright by loadRotatedBitmap, then
 * cropped in CropUserImageDialog, whose bytes go to avatarListener. tempFile and tempUri are
 * shared state: they are set through photoFile and photoUri before a capture, read when decoding,
 * and cleared when the crop dialog closes.
 */
package app.profile.avatar

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.DiffUtil
import app.accounts.dialog.ChannelsClickListener
import app.accounts.dialog.DispatchingClickListener
import app.accounts.dialog.ScreenClickListener
import app.analytics.AutoTagLogger
import app.context.ActionBarController
import app.context.ActivityBridge
import app.context.FeatureHelper2
import app.picker.ItemViewFactory
import app.picker.Labeled
import app.profile.UserProfileFeature
import app.settings2.ListenerAdapter
import app.ui.support.applySelectableBackground
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import app.ui.support.showToastRes
import app.userprofile.model.ProfileItem
import app.userprofile2.AvatarView2
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.common.views.AvatarStatus
import com.norvivex.flex.legacy.databinding.FragmentUserProfileBinding
import com.norvivex.flex.novatek.R
import java.io.File

class UserProfileFragment : BaseFragment(), AvatarProfileView {

    companion object {
        /**
         * Used as the status tint when no status is selected; as an ARGB color int, 0 is fully
         * transparent.
         */
        const val DEFAULT_VALUE = 0
    }


    /**
     * Non-null only between onCreateView and onDestroyView; methods that use binding!! throw
     * outside that window, while updateViews does nothing.
     */
    internal var binding: FragmentUserProfileBinding? = null

    /**
     * Created in onAttach only when the host activity is both an AppCompatActivity and an
     * ActivityBridge; otherwise it stays null and no title is selected.
     */
    private var presenter: ActionBarController? = null

    /**
     * Set by the presenter through setEditingEnabled; it decides whether the avatar settings rows
     * and the status arrow are shown.
     */
    private var editingEnabled: Boolean = false

    /**
     * Besides a non-empty status list, the status row also needs a selected role before it is
     * shown.
     */
    private var selectedRole: ProfileItem? = null

    private var selectedStatus: ProfileItem? = null

    /**
     * Returned by avatarPresenter.bind in onStart and nulled in onStop, so avatar changes made
     * while stopped, such as a long-press clear, do nothing.
     */
    internal var avatarListener: AvatarView2? = null

    /**
     * Read by loadRotatedBitmap for the EXIF orientation, and cleared by both outcomes of the crop
     * dialog.
     */
    private var tempFile: File? = null

    private var tempUri: Uri? = null

    /**
     * Filled by showSelectedSource; while it is empty the role row is hidden.
     */
    private var roles: List<ProfileItem> = emptyList()

    /**
     * Filled by showImageSources; while it is empty the status row is hidden.
     */
    private var statuses: List<ProfileItem> = emptyList()

    /**
     * Both launchers are registered as property initializers, so registration happens during
     * construction, before the fragment is created, as the Activity Result API requires. On
     * success the camera has written to tempUri, so the picture is decoded from there.
     */
    private val takePictureLauncher = registerForActivityResult(ImageCaptureContract()) { success ->
        if (success) {
            loadRotatedBitmap(tempUri)?.let {
                showCropDialog(it)
            }
        }
    }

    /**
     * GetContent yields null when the user backs out, and then nothing happens.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            loadRotatedBitmap(uri)?.let {
                showCropDialog(it)
            }
        }
    }


    /** The capture's uri under the name the result callback (ActionDispatcher) uses. */
    internal var pendingUri: Uri?
        get() = tempUri
        set(value) { tempUri = value }

    /** The capture file, under the name ImageSourceSelectedHandler sets it. */
    internal var photoFile: File?
        get() = tempFile
        set(value) { tempFile = value }

    /** The capture's uri, under the name ImageSourceSelectedHandler sets it. */
    internal var photoUri: Uri?
        get() = tempUri
        set(value) { tempUri = value }

    /** The camera and gallery launchers, as ImageSourceSelectedHandler starts them. */
    internal val cameraLauncher get() = takePictureLauncher
    internal val galleryLauncher get() = pickImageLauncher

    /** The bitmap the avatar view shows. */
    internal var avatarBitmap: Bitmap?
        get() = binding?.avatarView?.bitmap
        set(value) { binding?.avatarView?.bitmap = value }

    /**
     * Same result as loadRotatedBitmap; the orientation still comes from tempFile, not from the
     * given uri.
     */
    internal fun loadBitmap(uri: Uri): Bitmap? = loadRotatedBitmap(uri)

    /** The status choices, as the status picker (ChannelsClickListener kind 7) lists them. */
    internal val _groupNames: List<ProfileItem>
        get() = statuses

    /** The chosen status, checked when the status picker opens. */
    internal val _groupSelected: ProfileItem?
        get() = selectedStatus

    /** A loaded picture goes through the crop dialog before it becomes the avatar. */
    internal fun setAvatar(bitmap: Bitmap) = showCropDialog(bitmap)

    /**
     * Decodes the full bitmap through the content resolver, then rotates it upright from the EXIF
     * orientation of tempFile. For example, a ROTATE_90 tag on a 4000x3000 image gives a 3000x4000
     * result. Any other orientation, including undefined, returns the decoded bitmap unchanged; a
     * null uri returns null.
     */
    fun loadRotatedBitmap(uri: Uri?) : Bitmap? {
        if (uri == null) {
            return null
        }
        var bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, uri)
        val tempFile = tempFile
        // Without a capture file there is nothing to read EXIF from, so the bitmap is returned as
        // decoded and an error is logged.
        if (tempFile == null) {
            AutoTagLogger.error { "getBitmap failed to correct rotation: tempFile is null" }
            return bitmap
        }
        val exif = ExifInterface(tempFile)
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        // rotateBitmap recycles the bitmap it is given, so only the returned value may be used
        // after this point.
        bitmap = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
            else -> bitmap
        }
        return bitmap
    }

    /**
     * Both callbacks clear tempFile and tempUri and recycle the source bitmap, so that bitmap must
     * not be shown or reused once the dialog closes. Only a finished crop passes the cropped bytes
     * on to avatarListener; while it is null, the result is dropped.
     */
    fun showCropDialog(bitmap: Bitmap) {
        AutoTagLogger.verbose { "openImageCropDialog" }
        CropUserImageDialog(
            context = requireContext(),
            bitmap = bitmap,
            onCropped = { croppedImageBytes ->
                tempFile = null
                tempUri = null
                bitmap.recycle()
                avatarListener?.setAvatarImage(croppedImageBytes)
            },
            onCancel = {
                tempFile = null
                tempUri = null
                bitmap.recycle()
            },
        ).show()
    }

    /**
     * Adds EXTRA_SCREEN_ORIENTATION set to SCREEN_ORIENTATION_SENSOR to the standard TakePicture
     * intent, asking the camera app to follow the device sensor.
     */
    internal class ImageCaptureContract: ActivityResultContracts.TakePicture() {
        override fun createIntent(context: Context, input: Uri): Intent {
            return super.createIntent(context, input).putExtra(
                MediaStore.EXTRA_SCREEN_ORIENTATION,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR
            )
        }
    }


    /**
     * Builds a new bitmap through a rotation matrix with filtering on, then recycles source, so
     * callers must not touch source afterwards. At 90 or 270 degrees the width and height swap.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        val rotated = Bitmap.createBitmap(
            source, 0, 0,
            source.width, source.height, matrix, true
        )
        source.recycle()
        return rotated
    }

    /**
     * Renders one status choice in a picker: the text is the status name, and the first non-null
     * compound drawable is tinted with the status color.
     */
    class StatusItemRenderer: ItemViewFactory<Labeled> {
        override fun createView(context: Context): View {
            return View.inflate(context, R.layout.view_single_choice_status, null)
        }

        override fun bind(item: Labeled, view: View) {

            // Only SingleChoiceStatusItem is accepted; any other Labeled throws ClassCastException
            // here.
            val it = item as SingleChoiceStatusItem
            val textView = view.findViewById<TextView>(R.id.textViewSingleChoiceStatus)
            if (textView != null) {
                textView.text = it.item.name;

                val drawables = textView.compoundDrawables
                val drawable = drawables.firstOrNull { it != null }
                if (drawable != null) {
                    // mutate gives this view its own drawable state, so the tint does not spread
                    // to other views that share the same drawable.
                    val mutatedDrawable = drawable.mutate()
                    mutatedDrawable.setTint(it.item.color)
                }
                textView.invalidate();
                textView.requestLayout()
            }
        }
    }

    /**
     * Wraps a ProfileItem as a Labeled picker entry whose label is the item's name, or an empty
     * string when the name is null.
     */
    class SingleChoiceStatusItem(val item: ProfileItem) : Labeled {

        override fun toString(): String {
            return "SingleChoiceStatusItemWrapper(item=$item, stringValue=$stringValue)"
        }

        /**
         * Equal when the wrapped items are equal and the labels match; hashCode combines the same
         * two values, so equal wrappers hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SingleChoiceStatusItem) return false

            if (item != other.item) return false
            if (stringValue != other.stringValue) return false

            return true
        }

        override fun hashCode(): Int {
            var result = item.hashCode()
            result = 31 * result + stringValue.hashCode()
            return result
        }

        /**
         * Although it is declared after the methods, it is initialized in the constructor, so it
         * is set before any of them can run.
         */
        val stringValue = item.name ?: ""
        override val label: String
            get() = stringValue
    }

    /**
     * areItemsTheSame uses full equality of the wrappers, while areContentsTheSame compares only
     * the wrapped ProfileItem.
     */
    object StatusItemDiffCallback : DiffUtil.ItemCallback<SingleChoiceStatusItem>() {
        override fun areItemsTheSame(
            oldItem: SingleChoiceStatusItem,
            newItem: SingleChoiceStatusItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SingleChoiceStatusItem,
            newItem: SingleChoiceStatusItem
        ): Boolean {
            return oldItem.item == newItem.item
        }
    }


    override fun setEditingEnabled(enabled: Boolean) {
        AutoTagLogger.verbose { "setEditingEnabled: enabled=${enabled}" }
        editingEnabled = enabled
        updateViews()
    }

    /**
     * Recomputes the visibility and text of every row from the stored fields, and does nothing
     * while binding is null. Each setter that changes those fields calls it, so the order in which
     * the presenter pushes roles, statuses and editing state does not change the final screen.
     */
    private fun updateViews() {
        binding?.let {
            if (roles.isNotEmpty()) {
                // A role list with no selection shows the not-set text.
                it.roleValue.text = selectedRole?.name ?: this@UserProfileFragment.getString(R.string.userprofile_not_set)
                it.linearLayoutUserProfileRolePicker.show()
            } else {
                it.linearLayoutUserProfileRolePicker.hide()
            }

            if (statuses.isNotEmpty() && selectedRole != null) {
                it.statusValue.text =
                    selectedStatus?.name ?: this@UserProfileFragment.getString(R.string.userprofile_not_set)

                val statusColor = selectedStatus?.color ?: DEFAULT_VALUE
                // Only the first compound drawable slot, the left one, is tinted; if that slot is
                // empty, no tint is applied.
                val tintedDrawable = it.statusValue.compoundDrawables.firstOrNull()?.mutate()
                tintedDrawable?.setTint(statusColor)

                it.linearLayoutUserProfileStatusPicker.show()
            } else {
                it.linearLayoutUserProfileStatusPicker.hide()
            }

            if (editingEnabled) {
                it.textViewUserProfileAvatarSettingsLabel.show()
                // With an image set, the text and background color pickers are hidden and the
                // arrow becomes a cross; a long press on it clears the image.
                if (it.avatarView.bitmap != null) {
                    // Avatar image is set
                    it.linearLayoutUserProfileAvatarTextPicker.hide()
                    it.linearLayoutUserProfileAvatarBackgroundPicker.hide()
                    it.avatarImageValue.setText(R.string.userprofile_avatar_image_set)
                    it.avatarImageValue.setTextColor(requireContext().getColorCompat(R.color.white))
                    it.imageViewUserProfileAvatarImageMore.setImageResource(R.drawable.ic_cross_thick)
                } else {
                    it.linearLayoutUserProfileAvatarTextPicker.show()
                    it.linearLayoutUserProfileAvatarBackgroundPicker.show()
                    it.avatarImageValue.setText(R.string.userprofile_avatar_image_not_set)
                    it.avatarImageValue.setTextColor(requireContext().getColorCompat(R.color.gray_5))
                    it.imageViewUserProfileAvatarImageMore.setImageResource(R.drawable.arrowhead_right)
                }
                it.linearLayoutUserProfileAvatarImagePicker.show()

                // In editing mode the status arrow is shown; when not editing, the spacer is shown
                // in its place.
                it.spacerUserProfileStatusMore.hide()
                it.imageViewUserProfileStatusMore.show()
            } else {
                // When not editing, every avatar settings row is hidden, whatever the image state.
                it.textViewUserProfileAvatarSettingsLabel.hide()
                it.linearLayoutUserProfileAvatarBackgroundPicker.hide()
                it.linearLayoutUserProfileAvatarTextPicker.hide()
                it.linearLayoutUserProfileAvatarImagePicker.hide()
                it.spacerUserProfileStatusMore.show()
                it.imageViewUserProfileStatusMore.hide()
            }
        }
    }


    /**
     * Runs before super.onAttach and passes the host activity to ActionBarController as both of
     * its first two arguments. The title is the extraUserName argument, or the default profile
     * title when that is absent.
     */
    override fun onAttach(context: Context) {
        (activity as? AppCompatActivity)?.let {
            if (it is ActivityBridge) {
                presenter = ActionBarController(it, it, ListenerAdapter(this))
            }
        }

        val backStackTopName = arguments?.getString("extraUserName") ?: context.getString(R.string.userprofile_title)
        presenter?.selectItem(ProfileItem.emptyStatus, backStackTopName)

        super.onAttach(context)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentUserProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which is destroyed while the fragment
        // object can live on.
        binding = null
    }


    override fun showUserName(username: String) {
        AutoTagLogger.verbose { "setUsername: username=${username}" }
        // Requires the view to exist; the name goes to both the label and the avatar view.
        binding!!.userName.text = username

        binding!!.avatarView.username = username
    }

    /**
     * Stores the status choices and the current status, which the status row and the status picker
     * accessors read.
     */
    override fun showImageSources(statuses: List<ProfileItem>, selectedStatus: ProfileItem) {
        this.statuses = statuses
        this.selectedStatus = selectedStatus
        updateViews()
    }

    /**
     * A null bitmap removes the image, so in editing mode updateViews shows the text and
     * background pickers again.
     */
    override fun showAvatar(bitmap: Bitmap?) {
        AutoTagLogger.verbose { "setAvatarImage: bitmap=${bitmap}" }
        binding!!.avatarView.bitmap = bitmap
        updateViews()
    }

    /**
     * Unbinds before super.onStop and clears avatarListener inside the same useFeature block.
     */
    override fun onStop() {
        FeatureHelper2(UserProfileFeature::class.java).useFeature {
            it.userProfileInteractor.avatarPresenter?.unbind(this)
            avatarListener = null
        }
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        FeatureHelper2(UserProfileFeature::class.java).useFeature {
            // Missing arguments and a missing extraUserId both give -1.
            val userId = arguments?.getInt("extraUserId", -1) ?: -1
            avatarListener = it.userProfileInteractor.avatarPresenter?.bind(this, userId)
        }
    }


    override fun showMessage(resId: Int) {
        context?.showToastRes(resId, Toast.LENGTH_SHORT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each click listener gets this fragment and a numeric kind; going by the status picker
        // accessors, kind 7 is the status picker.
        binding!!.imageViewUserProfileStatusMore.setOnClickListener(ChannelsClickListener(this, 7))
        binding!!.imageViewUserProfileStatusMore.applySelectableBackground()

        // This ScreenClickListener is the one from com.norvivex.flex.app.main.view and takes its
        // arguments in the other order; it is not the imported one used for the image row.
        binding!!.imageViewUserProfileAvatarBackgroundMore.setOnClickListener(com.norvivex.flex.app.main.view.ScreenClickListener(4, this))
        binding!!.imageViewUserProfileAvatarBackgroundMore.applySelectableBackground()

        binding!!.imageViewUserProfileAvatarTextMore.setOnClickListener(DispatchingClickListener(this, 5))
        binding!!.imageViewUserProfileAvatarTextMore.applySelectableBackground()

        binding!!.imageViewUserProfileAvatarImageMore.setOnClickListener(ScreenClickListener(this, 3))
        // Returning true consumes the long press, so the click listener does not also fire.
        binding!!.imageViewUserProfileAvatarImageMore.setOnLongClickListener {
            avatarListener?.clearAvatar()
            true
        }
        binding!!.imageViewUserProfileAvatarImageMore.applySelectableBackground()
    }

    override fun showSelectedSource(items: List<ProfileItem>, currentItem: ProfileItem) {
        roles = items
        selectedRole = currentItem
        updateViews()
    }

    override fun setTextColor(color: Int) {
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF3366CC shows as #3366CC, while the
        // avatar text and the tint use the full color.
        AutoTagLogger.verbose { "setAvatarTextColor: color=${"#%06X".format(color and 0xFFFFFF)}" }
        binding!!.avatarView.textColor = color
        val textView = binding!!.avatarTextValue
        textView.setText("#%06X".format(color and 0xFFFFFF))

        val drawables = textView.compoundDrawables
        val drawable = drawables.firstOrNull()
        if (drawable != null) {
            val mutatedDrawable = drawable.mutate()
            mutatedDrawable.setTint(color)
        }
    }

    override fun setOnlineStatus(online: Boolean) {
        AutoTagLogger.verbose { "setUserOnlineStatus: online=${online}" }
        // online maps to Online and false maps to Offline; no other status is set here.
        binding!!.avatarView.status = if (online) AvatarStatus.Online else AvatarStatus.Offline
    }

    /**
     * The color goes to the avatar circle and is shown in the avatarBackgroundValue row. The hex
     * text omits alpha, as in setTextColor.
     */
    override fun setCircleColor(color: Int) {
        // As with the text color, the tint below uses the full color, alpha included.
        AutoTagLogger.verbose { "setAvatarBackgroundColor: color=${"#%06X".format(color and 0xFFFFFF)}" }
        binding!!.avatarView.circleColor = color
        val textView = binding!!.avatarBackgroundValue
        textView.setText("#%06X".format(color and 0xFFFFFF))

        val drawables = textView.compoundDrawables
        val drawable = drawables.firstOrNull()
        if (drawable != null) {
            val mutatedDrawable = drawable.mutate()
            mutatedDrawable.setTint(color)
        }
    }

}
