package forms

import com.norvivex.flex.app.main.view.BaseFragment

/**
 * A screen holding a form. [submitted] is set by the submit button before [submit] runs, so the
 * form shows its field errors from the first submit attempt on.
 */
abstract class FormFragment : BaseFragment() {

    var submitted = false

    abstract fun submit()
}
