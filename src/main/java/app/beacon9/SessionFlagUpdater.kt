/*
 * Mirrors the flag into the mediator's busy field; an unset mediator value throws.
 */
package app.beacon9

class SessionFlagUpdater(private val viewModel: BeldaRixViewModel2) : Function1<Boolean, Unit> {
  override fun invoke(enabled: Boolean) {
    val data = viewModel.mediator
    data.value = data.value!!.copy(busy = enabled)
  }
}
