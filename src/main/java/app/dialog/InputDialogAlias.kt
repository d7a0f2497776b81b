package app.dialog

/** app.dialog.InputDialog, the name receivers.select.ChooseTitleDialogReference imports: the text prompt of app.dialog2. */
typealias InputDialog = app.dialog2.InputDialog
