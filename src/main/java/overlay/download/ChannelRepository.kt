package overlay.download

import app.analytics.AutoTagLogger
import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.util.ContentValidator
import app.fileio.isValid
import app.transfer.FileTransferService
import file.storage.DiskFileStore
import file.storage.FileStore
import java.io.File
import java.io.InputStream
import io.reactivex.Observable

/**
 * Repository for the map overlay file: downloads it once into the file store
 * and reads its contents as text from there.
 *
 * @param transferManager Downloads the file.
 * @param filesRepo Store that keeps the downloaded file.
 * @param scheduler Scheduler provider of the use case.
 */
class ChannelRepository(
    val transferManager: FileTransferService,
    val filesRepo: FileStore = DiskFileStore(
        AppComponentHolder.context),
    scheduler: SchedulerProvider = DefaultSchedulers())
  : ObservableUseCase<String, ObservableUseCase.Params>(scheduler) {

  companion object {

    /**
     * Reads the stored file as text and emits it only if it passes validation.
     */
    private fun fetchFileObservable(owner: ChannelRepository, fileId: String): Observable<String> {
      AutoTagLogger.debug { "readFileToStringObservable: $fileId" }
      val fileContents = Observable.fromCallable(StoreCallable(owner, fileId, 0))
        .map { path -> File(path as String).readText() }

      // Invalid content is deleted from the store so the next call downloads it again, then
      // completes without emitting.
      return fileContents.switchMap { json: String ->
        if (ContentValidator.isValid(json)) { // validate string
          Observable.just(json)
        } else { // remove file if json content is not valid
          try {
            AutoTagLogger.verbose {
              "Invalid file: `$fileId` - removing"
            }
            val objectAtPath = owner.filesRepo.resolvePath(fileId)
            val file = File(objectAtPath)
            file.delete()
          } catch (e: Exception) {
          }
          Observable.empty<String>()
        }
      }
    }
  }

  /**
   * Reads the overlay file id from the config and emits the file's contents,
   * or nothing if no id is set. The file is downloaded only if it is not in
   * the file store yet; the contents are always read from the stored file.
   */
  override fun createObservable(params: ObservableUseCase.Params): Observable<String> {
    // A missing config value completes without emitting and without any download.
    val fileId = AppComponentHolder.getModule(ConfigStore::class.java).getString("mbovl")
      ?: return Observable.empty()

    return Observable.just(fileId)
      .switchMap { fileId: String ->
      if (filesRepo.fileExists(fileId)) { // look in cache first
        // A cached file that turns out invalid is removed and nothing is emitted this time.
        fetchFileObservable(this,  fileId)
      } else { // if not, download from network
        AutoTagLogger.debug { "downloadAndReadFileToStringObservable: $fileId" }
        transferManager.downloadAttachment(fileId)
          .map { t: InputStream ->  // copy file stream to file store
            filesRepo.writeStreamToFile(t, fileId)
          }
          .switchMap { ignored: Long ->
            fetchFileObservable(this, fileId)
          }
      }
    }
  }

}
