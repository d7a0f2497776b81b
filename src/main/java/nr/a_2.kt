/*
 * Runnable that b_2 schedules through invokeOnTimeout; it calls d on the select with the c_2 and
 * Unit.
 */
package nr

class a_2(val a: SelectInstance<*>, val b: c_2) : Runnable {
    override fun run() {
        this.a.d(this.b, Unit)
    }

}
