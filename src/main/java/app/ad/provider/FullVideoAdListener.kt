package app.ad.provider

/**
 * Full-screen video and interstitial events on top of the common ones.
 */
interface FullVideoAdListener : AdEventListener {
    fun onProviderSelected(providerType: String) {}
    fun onRewarded(providerType: String) {}
    fun onSkipped(providerType: String) {}
}
