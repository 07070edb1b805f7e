package shared.app.client.main.ui.home

import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd

/** Orders ads by their feed position. */
class SatelLinkComparator : Comparator<SatelLinkAd> {
    override fun compare(a: SatelLinkAd, b: SatelLinkAd): Int = a.feed_position.compareTo(b.feed_position)
}
