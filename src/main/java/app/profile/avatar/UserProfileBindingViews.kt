package app.profile.avatar

import com.norvivex.flex.legacy.databinding.FragmentUserProfileBinding

/**
 * The views of fragment_user_profile under their layout ids, as the profile screen names them;
 * the binding keeps them under shorter field names.
 */
internal val FragmentUserProfileBinding.linearLayoutUserProfileRolePicker get() = rolePicker
internal val FragmentUserProfileBinding.linearLayoutUserProfileStatusPicker get() = statusPicker
internal val FragmentUserProfileBinding.linearLayoutUserProfileAvatarTextPicker get() = avatarTextPicker
internal val FragmentUserProfileBinding.linearLayoutUserProfileAvatarBackgroundPicker get() = avatarBackgroundPicker
internal val FragmentUserProfileBinding.linearLayoutUserProfileAvatarImagePicker get() = avatarImagePicker
internal val FragmentUserProfileBinding.textViewUserProfileAvatarSettingsLabel get() = avatarSettingsLabel
internal val FragmentUserProfileBinding.imageViewUserProfileStatusMore get() = statusMore
internal val FragmentUserProfileBinding.imageViewUserProfileAvatarImageMore get() = avatarImageMore
internal val FragmentUserProfileBinding.imageViewUserProfileAvatarBackgroundMore get() = avatarBackgroundMore
internal val FragmentUserProfileBinding.imageViewUserProfileAvatarTextMore get() = avatarTextMore
internal val FragmentUserProfileBinding.spacerUserProfileStatusMore get() = statusSpacer
