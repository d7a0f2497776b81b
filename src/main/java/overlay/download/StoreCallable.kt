package overlay.download

import app.analytics.AutoTagLogger
import app.di.MessageType
import app.migration2.UserStateLog
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.migration.settings.MigrationInteractor
import java.util.concurrent.Callable

class StoreCallable(
  private val owner: Any,
  private val input: Any?,
  private val action: Int
) : Callable<Any?> {
  /**
   * action selects what is done: 0 resolves a stored file path for a ChannelRepository, any other value
   * stores a user state through a MigrationInteractor.
   */
  override fun call(): Any? {
    if (action == 0) {
      // Throws ClassCastException if owner or input are not of the matching types.
      return (owner as ChannelRepository).filesRepo.resolvePath(input as String)
    } else {
      val interactor = owner as MigrationInteractor
      val builder = input as NorvivexProto.UserState.Builder
      AutoTagLogger.verbose(UserStateLog(builder))
      interactor.migrationRepository.store<NorvivexProto.UserState, NorvivexProto.UserState.Builder?>(MessageType.UserState, builder)
      // Unit marks completion because the store result is not returned.
      return Unit
    }
  }
}
