/*
 * Holds the home page payload (limit number, search titles, message link, banners, hot icons and
 * article classes), serializable so it can be passed whole.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class HomePageInfo(
        val limit_number: LimitNumber,
        val search_title: ArrayList<SearchTitle>,
        var msg_url:String  = "",
        val banner: List<CommonBannerOrService> = emptyList(),
        val hot_icons: ArrayList<CommonBannerOrService> = arrayListOf(),
        val we_article_news_classify: ArrayList<WeArticleNewsClassify>
) : Serializable
