package com.norvivex.flex.app.main.view

import app.dialog.DialogManager
import app.di.AppComponentHolder
import androidx.fragment.app.Fragment
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.features.user_list.presentation.UserListViewModel

/** The features that are a [T] (as the side panel's call button looks up its ServiceFactory features). */
internal inline fun <reified T> UserListViewModel.getFactories(): List<T> =
    repository.getFeatures().filterIsInstance<T>()

/** Opens [dialogClass] on the dialog host ([DialogManager.show]). */
internal fun SettingsStore.showDialog(dialogClass: Class<out Fragment>) =
    AppComponentHolder.getModule(DialogManager::class.java).show(dialogClass)
