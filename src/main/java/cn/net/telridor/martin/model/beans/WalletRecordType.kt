/*
 * Lists the kinds of wallet record; RECEIPT is the only one.
 */
package cn.net.telridor.martin.model.beans

enum class WalletRecordType { RECEIPT }
