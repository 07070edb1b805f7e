/*
 * Serializable receipt entry that reports itself as a RECEIPT wallet record.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class ReceiptRecord(
    var amount: Float = 0f,
    var title: String = "",
    var amount_str: String = "",
    var rc_settle_at: String = "",    // 小票的日期
    var target: String = "",
) : BaseWalletRecord, Serializable {
    /**
     * The fixed type marks every instance as a receipt among BaseWalletRecord items.
     */
    override fun getType(): WalletRecordType {
        return WalletRecordType.RECEIPT
    }
}
