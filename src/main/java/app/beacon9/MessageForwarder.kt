/*
 * Writes each received string into the view model's title value.
 */
package app.beacon9

class MessageForwarder(private val viewModel: BeldaRixViewModel) : Function1<String, Unit> {
  override fun invoke(message: String) {
    viewModel.title.value = message
  }
}
