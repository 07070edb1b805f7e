package cn.buding.gumpert.advertisment.model.bean

import android.graphics.Point

/**
 * An ad served by the SatelLink server; [ad_style] 7 is a video ad, [feed_position] its place
 * (from 1) among a page's articles.
 */
class SatelLinkAd(
    val ad_id: String = "",
    val ad_style: Int = 0,
    val title: String = "",
    val ad_source_mark: String = "",
    private val image_url: String = "",
    val video_url: String = "",
    val link: String = "",
    val feed_position: Int = 0,
    private val is_show_icon: Int = 0,
    val is_end_urls: Boolean = false
) {
    /** Set once the video has played to its end. */
    var is_replay = false
    var downPoint: Point? = null
        private set
    var upPoint: Point? = null
        private set

    fun getImageUrl(): String = image_url

    /** 1 shows the ad icon. */
    fun is_show_icon(): Int = is_show_icon

    /** Keeps where the click went down and up, for the click report. */
    fun setPoint(down: Point, up: Point) {
        downPoint = down
        upPoint = up
    }
}
