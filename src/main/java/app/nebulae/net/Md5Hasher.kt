/*
 * Returns the MD5 digest of a string's UTF-8 bytes as lowercase hex. SignUtil uses it both for the
 * secret token and for the final signature hash.
 */
package app.nebulae.net

import java.security.MessageDigest

object Md5Hasher {

    fun md5(str: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val result = digest.digest(str.toByteArray(Charsets.UTF_8))
        println("result" + result.size)
        return toHex(result)
    }

    private fun toHex(bytes: ByteArray): String {
        val builder = StringBuilder()
        for (b in bytes) {
            // Masking with 0xFF maps negative bytes to 0..255. Single-digit results such as "a"
            // get a leading zero, so each byte yields exactly two characters and the result is 32
            // characters long.
            var hex = Integer.toHexString((b.toInt() and 0xFF))
            if (hex.length == 1) {
                builder.append("0")
                builder.append(hex)
            } else {
                builder.append(hex)
            }
        }
        return builder.toString()
    }
}
