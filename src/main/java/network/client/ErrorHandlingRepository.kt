/*
 * Adds to the base error handling: an error whose exception status is 1004 also logs the user out,
 * and the base error is still returned.
 */
package network.client

import app.util.BaseRepository
import app.account.UserManager
import cn.buding.gumpert.common.model.APIResult

open class ErrorHandlingRepository : BaseRepository() {
    override fun handleError(exception: Exception, errorMessage: String): APIResult.Error {
        return super.handleError(exception, errorMessage).apply {
            if (this.exception.status == 1004) {
                UserManager.logout()
            }
        }
    }
}
