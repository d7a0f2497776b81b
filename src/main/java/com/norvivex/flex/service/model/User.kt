package com.norvivex.flex.service.model

/** A user as the user repository ([app.provider.UserManager.getUser]) returns it, under the name its lookup references use. */
typealias User = app.model2.UserEntry
