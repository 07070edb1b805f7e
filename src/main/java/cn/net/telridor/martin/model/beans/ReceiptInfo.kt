/*
 * Serializable wrapper holding a mutable list of ReceiptRecord entries.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class ReceiptInfo(
    var rclist: ArrayList<ReceiptRecord> = ArrayList()
): Serializable
