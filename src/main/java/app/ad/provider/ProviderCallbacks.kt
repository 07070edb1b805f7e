/*
 * Adds video, reward-verify and exposure events to AdEventListener; every default body is empty,
 * so implementers override only what they need.
 */
package app.ad.provider

interface ProviderCallbacks : AdEventListener {
    fun onVideoStart(providerType: String) {}
    fun onVideoEnd(providerType: String) {}
    fun onRewardVerify(providerType: String) {}
    fun onAdExpose(providerType: String) {}
}
