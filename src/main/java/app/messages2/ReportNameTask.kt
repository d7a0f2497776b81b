/*
 * Creates a folder through the image file controller, named after the current user's name.
 */
package app.messages2

import java.util.concurrent.Callable

class ReportNameTask(private val owner: ReportNameUseCase) : Callable<Unit> {
    override fun call() {
        owner.imageFileController.createFolder(owner.callController.getCurrentUser().name)
    }

}
