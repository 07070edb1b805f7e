// Stand-in for the one-key (operator number) login SDK's manager, which is not served here. No
// operator answers, so the login page never opens and every request ends with a failure code.
package f.e.a

import android.os.Handler
import android.os.Looper
import f.e.a.f.d_2

object a_2 {
    /** Any code but 1000 (success) is a failure. */
    private const val FAILED = 1023

    /** The one instance. */
    fun b() = this

    /** Sets the look of the login page. */
    fun a(config: d_2) {}

    /**
     * Opens the login page: [onOpen] learns whether it opened, [onLogin] the login's code and
     * result; both answer later on the main thread.
     */
    fun a(finishOnLogin: Boolean, onOpen: (Int, String?) -> Unit, onLogin: (Int, String?) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            onOpen(FAILED, "no operator network")
            onLogin(FAILED, "no operator network")
        }
    }

    /** Closes the login page. */
    fun a() {}
}
