/*
 * Builds and shows a SkipPointDialog with the fragment's point name and a CommentSubmitter bound
 * to the fragment. requireContext throws if the fragment has no context.
 */
package app.dormeren

class ShowSkipPointDialogReference(private val receiver: WelsaFenTodoFragment) : () -> Unit {

    override fun invoke() {
        SkipPointDialog(
            context = receiver.requireContext(),
            pointName = receiver.pointNameLazy.value,
            onSubmit = CommentSubmitter(receiver)
        ).show()
    }

}
