/*
 * Gzip-compresses text into an in-memory byte array.
 */
package app.nebulae.util

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

object GzipUtil {
    /** [text] as UTF-8, gzip-compressed. */
    fun compress(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        // Closing through use writes the gzip trailer, so out is read only afterwards.
        GZIPOutputStream(out).use { it.write(text.toByteArray(Charsets.UTF_8)) }
        return out.toByteArray()
    }
}
