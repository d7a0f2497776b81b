package com.norvivex.flex.app.main.view

/** The broadcast actions MainDrawerActivity listens to, as intentActionFilter reads them. */
internal val MainDrawerActivity.Companion.actions: Array<String>
    get() = ACTIONS
