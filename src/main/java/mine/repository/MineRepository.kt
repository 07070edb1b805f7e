/*
 * Fetches the mine page configuration from the push service for the user's current city. The call
 * and its parsing run inside the inherited request block.
 */
package mine.repository

import app.util.CityManager
import cn.buding.gumpert.common.model.APIResult
import cn.net.telridor.martin.model.beans.MinePageConfig
import network.client.ErrorHandlingRepository
import network.client.NetworkModule

object MineRepository : ErrorHandlingRepository() {
    
    suspend fun requestMinePageConfig(): APIResult<MinePageConfig> {
        return request {
            val city = CityManager.currentCity()
            // When there is no current city, the id falls back to 1.
            val response = NetworkModule.pushService.getMinePageConfig(
                cityId = city?.id ?: 1
            )
            
            parse(response)
        }
    }
}
