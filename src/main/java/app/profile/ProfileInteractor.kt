package app.profile

/**
 * What UserProfileFeature hands out as its interactor; the drawer casts it to UserProfileInteractor.
 */
interface ProfileInteractor
