package app.profile

/**
 * The single the feature status screen's view model is built with (ContactModule,
 * ProfileSingleDefinition). It needs nothing to be created, and no caller reads a member of it.
 */
class ProfileStore
