package app.fileio

/**
 * FileReadTask's read: the path of a stored file, as FileReadUseCase resolves it
 * (NoSuchFileException when it is missing).
 */
@Throws(NoSuchFileException::class)
fun FileReadUseCase.FileDirectory.read(fileName: String): String = resolvePath(fileName)
