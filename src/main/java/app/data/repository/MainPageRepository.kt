/*
 * Exposes the main service's home, article, token and search calls as suspend functions; each
 * wraps its call in the inherited request and parse, so callers check an APIResult.
 */
package app.data.repository

import network.client.ErrorHandlingRepository
import network.client.NetworkModule

object MainPageRepository : ErrorHandlingRepository() {
    suspend fun getHomeInfo(cityId: Int) = request { parse(NetworkModule.mainService.getHomeInfo(cityId)) }

    suspend fun getArticles(page: Int) = request { parse(NetworkModule.mainService.getArticles(page)) }

    suspend fun getTokenInfo(cityId: Int, token: String) =
        request { parse(NetworkModule.mainService.getTokenInfo(cityId, token)) }

    suspend fun searchKeyWord(type: Int, keyword: String) =
        request { parse(NetworkModule.mainService.searchKeyWord(type, keyword)) }
}
