package com.norvivex.flex.app.main.view

import app.profile.UserProfileInteractor

/** The profile presenter the drawer's header binds to and unbinds from (its userProfilePresenter). */
internal val UserProfileInteractor.profileUpdater
    get() = userProfilePresenter
