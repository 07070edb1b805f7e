/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex; the signer uses it both on the
 * secret and on the full signing string.
 */
package ads.api

import java.security.MessageDigest

object Md5Hasher {

    /**
     * 字符串（UTF-8）的MD5哈希，返回小写十六进制字符串
     */
    public fun hash(str: String): String {
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        val result = digest.digest(str.toByteArray())
        println("result" + result.size)
        return toHex(result)
    }

    /**
     * 以十六进制（Hex）编码方式由二进制码转成字符串
     */
    private fun toHex(bytes: ByteArray): String {
        val hashString = StringBuilder()
        for (value in bytes) {
            // Masking with 0xff maps a negative byte into 0..255, e.g. -1 becomes "ff". A leading
            // zero pads single digits, giving 32 characters in all.
            var str = Integer.toHexString(value.toInt() and 0xff)
            if (str.length == 1) {
                hashString.append("0").append(str)
            } else {
                hashString.append(str)
            }
        }
        return hashString.toString()
    }
}
