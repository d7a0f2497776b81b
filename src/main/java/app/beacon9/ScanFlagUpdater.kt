package app.beacon9

class ScanFlagUpdater(private val viewModel: BeldaRixViewModel3) : Function1<Boolean, Unit> {
  override fun invoke(enabled: Boolean) {
    val data = viewModel.mediatorState
    // scanningInProgress mirrors the flag exactly; throws if mediatorState holds no value yet.
    data.value = data.value!!.copy(scanningInProgress = enabled)
  }
}
