package app.profile

import app.userprofile.model.ProfileItem

/** The item's name (a role's name), as the user role mapper stores it ([ProfileItem.name]). */
internal val ProfileItem.value: String?
    get() = name
