/*
 * Serializable start and destination coordinates plus a destination name, each defaulting to zero
 * or empty.
 */
package cn.net.telridor.martin.model.beans

import java.io.Serializable

data class NavObject(
    var fromLng: Double = 0.0,
    var fromLat: Double = 0.0,
    var toLng: Double = 0.0,
    var toLat: Double = 0.0,
    var toName: String = ""
): Serializable
