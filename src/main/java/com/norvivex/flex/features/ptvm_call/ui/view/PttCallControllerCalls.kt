package com.norvivex.flex.features.ptvm_call.ui.view

import app.ptt.call.PttCallController

/** The screen binds itself to the call presenter on resume ([PttCallController.attach]). */
internal fun PttCallController.bindView(view: TTPtvMActivity) = attach(view)
