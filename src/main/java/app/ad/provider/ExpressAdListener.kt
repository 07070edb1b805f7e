package app.ad.provider

/**
 * Express ad events: onLoaded comes once the ad is rendered, after which attachAdView shows it.
 */
interface ExpressAdListener : AdEventListener
