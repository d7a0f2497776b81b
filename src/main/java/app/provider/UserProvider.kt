package app.provider

/**
 * The name the image stamp (app.util.ImageSaver) looks the signed-in user up by: the user
 * manager Koin holds.
 */
typealias UserProvider = UserManager
