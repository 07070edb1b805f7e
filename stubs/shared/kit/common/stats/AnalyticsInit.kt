// Stand-in for the outside analytics service's start-up call; the service itself is not part of this
// project, so starting it records nothing.
package shared.kit.common.stats

object AnalyticsInit {
    fun init() {}
}
