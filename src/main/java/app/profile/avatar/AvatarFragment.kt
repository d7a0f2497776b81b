package app.profile.avatar

/**
 * The user profile screen with its avatar editor, under the name the avatar helpers and the
 * fragment lists use for it.
 */
typealias AvatarFragment = UserProfileFragment
