/*
 * Fetches the city list from the server's cities endpoint.
 */
package network.client.service

import app.util.City
import cn.buding.core.nebulae.net.APIResponse
import retrofit2.http.GET

interface CityService {
    @GET("cities")
    suspend fun getCities(): APIResponse<List<City>>
}
