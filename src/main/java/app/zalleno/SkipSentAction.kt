package app.zalleno

import app.util.MainThread
import com.norvivex.flex.novatek.R

class SkipSentAction(private val owner: WelsaFenDetailsFragment) : () -> Unit {
    override fun invoke() {
        MainThread.runOnMainThread(PingTask(owner, R.string.gt_todo_skip_sent), ErrorReporter)
    }
}
