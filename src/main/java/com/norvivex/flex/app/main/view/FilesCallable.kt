/*
 * Implements a Callable whose id selects the work. Id 0 lists the matching files of the Params
 * directory. Any other id sends a ResolveMessageAction for the given key to the owner's store and
 * returns that store.
 */
package com.norvivex.flex.app.main.view

import app.messages2.MessageStreamUseCase
import app.messages2.ResolveMessageAction
import app.util.ExtensionFileFilter
import java.io.File
import java.util.concurrent.Callable

internal class FilesCallable(private val `$owner`: Any, private val `$argument`: Any,
		private val `$id`: Int) :
		Callable<Any> {
	override fun call(): Any {
		return when (`$id`) {
			// Lists the files of the params directory that have the requested extension
			0 -> {
				val params = `$argument` as UserConfigFileUseCase.Params
				// listFiles returns null for a missing or unreadable directory, which becomes an
				// empty list. Duplicates are removed before the files are sorted by
				// FileLastModifiedComparator.
				params.directory.listFiles(ExtensionFileFilter(params.extension))
						?.toList()?.distinct()?.sortedWith(FileLastModifiedComparator<File>()) ?: emptyList<File>()
			}
			else -> (`$owner` as MessageStreamUseCase)
			.store.apply { useFeature(ResolveMessageAction(`$argument` as MessageStreamUseCase.MessageKey)) }
		}
	}
}
