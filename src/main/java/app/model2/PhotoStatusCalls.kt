package app.model2

/** [isPhotoStatusEnabled] in the call form ImageFileStore uses. */
fun UserEntry.isPhotoStatusEnabled(): Boolean = isPhotoStatusEnabled
