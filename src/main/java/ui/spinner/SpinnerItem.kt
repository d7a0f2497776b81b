package ui.spinner

/**
 * One choice of a task edit spinner: the edit screen's name for [LabeledSpinnerModel].
 */
internal typealias SpinnerItem = LabeledSpinnerModel
