package app.belranex

import app.diff2.BaseViewModel
import app.diff2.ViewModelCallback
import cyvovio.WelsaFenRepository

/**
 * Carries the repository and callback as public properties on a BaseViewModel.
 */
class WelsaFenRequest(
  val scope: WelsaFenRepository,
  val callback: ViewModelCallback
) : BaseViewModel()
