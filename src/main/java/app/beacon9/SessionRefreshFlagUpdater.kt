package app.beacon9

class SessionRefreshFlagUpdater(private val viewModel: BeldaRixViewModel2) : Function1<Boolean, Unit> {
  override fun invoke(enabled: Boolean) {
    // Re-emit the current beacons so observers refresh.
    with(viewModel.beacons) { value = value }
    // The beacons are re-emitted before refreshing changes, so their observers run first.
    val data = viewModel.mediator
    data.value = data.value!!.copy(refreshing = enabled)
  }
}
