package app.fileio

import java.util.concurrent.Callable

class FileReadTask(private val store: FileReadUseCase, private val fileName: String) :
    Callable<Any?> {
    /**
     * Runs the read when the task is called. A missing file raises NoSuchFileException to the
     * caller.
     */
    @Throws(NoSuchFileException::class)
    override fun call(): Any? {
        return store.directory.read(fileName)
    }
}
