package app.zalleno

/** The tour name the action confirmations show. */
fun WelsaFenDetailsFragment.actionName(): String = tourName

fun WelsaFenDetailsFragment.startTour() = tourViewModel.startTour()

fun WelsaFenDetailsFragment.pauseTour() = tourViewModel.pauseTour()

fun WelsaFenDetailsFragment.resumeTour() = tourViewModel.resumeTour()
