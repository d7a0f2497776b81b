package app.zalleno

import android.view.ViewTreeObserver
import app.ui.support.makeInvisible
import app.ui.support.show

class ExpandIconLayoutListener(private val fragment: WelsaFenDetailsFragment) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Runs after layout so line counts reflect the rendered text.
         */
        override fun onGlobalLayout() {
            fragment.binding?.let { binding ->
                val title = binding.tvWelsaFenDetailsTitle
                val description = binding.tvWelsaFenDetailsDescription
                val expand = binding.ivWelsaFenDetailsExpandIcon
                // A title over one line or a description over two lines makes the header expandable
                // and shows the icon.
                val expandable = title.lineCount > 1 || description.lineCount > 2
                if (expandable)
                    expand.show()
                else
                    expand.makeInvisible()

                expand.isActivated = expandable
            }
        }
    }
