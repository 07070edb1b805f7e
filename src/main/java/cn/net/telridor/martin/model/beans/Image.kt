/*
 * Wraps a single image URL in a serializable object.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class Image(
        val image_url: String
) : Serializable
