package ui.category

import app.issues.Attachable

/** The URL ItemClickListener downloads an attachment from (= [Attachable.getDownloadUrl]). */
internal fun Attachable.url(): String? = getDownloadUrl()
