package app.ads.adapter

/**
 * The GDT provider: interstitial, native, reward video and splash ads.
 */
class GdtProvider : BaseSplashAdapter()
