/*
 * Called with a disposable, which it ignores, and deletes the given files only when
 * params.deleteFiles is set. Directories are skipped, and an exception is logged per file so the
 * remaining files are still tried.
 */
package com.norvivex.flex.app.main.view

import app.analytics.Logger2
import io.reactivex.disposables.Disposable
import java.io.File

class DeleteFilesLambda(
    private val params: UserConfigFileUseCase.Params,
    private val useCase: UserConfigFileUseCase,
    private val files: List<File>
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        if (params.deleteFiles) {
            files.filter { !it.isDirectory }.forEach { file ->
                try {
                    file.delete()
                } catch (error: Exception) {
                    Logger2.debug("UserConfigFileUseCase", "Unable to delete file: " + file.name)
                }
            }
        }
    }
}
