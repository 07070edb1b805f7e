/*
 * Turns feed items and ads into SatelLinkDataWrapper rows. Items become DATA rows with a null ad,
 * and an ad becomes a SATELLINK row with a null item.
 */
package shared.toolkit.core.ads.feed.wrapper

import cn.buding.gumpert.advertisment.model.bean.DataType
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAd
import cn.buding.gumpert.advertisment.model.bean.SatelLinkDataWrapper

/** Wraps a feed's items and ads as its rows. */
class AdDataWrapper<T> {
    fun wrapAll(list: List<T>): MutableList<SatelLinkDataWrapper<T>> =
        list.mapTo(ArrayList()) { SatelLinkDataWrapper(DataType.DATA, it, null) }

    fun wrap(ad: SatelLinkAd): SatelLinkDataWrapper<T> = SatelLinkDataWrapper(DataType.SATELLINK, null, ad)
}
