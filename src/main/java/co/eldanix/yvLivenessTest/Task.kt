package co.eldanix.yvLivenessTest

/**
 * A liveness task for the client to perform during the liveness test
 */
enum class Task {
    MOTIONS,
    COMPLETE_THE_CIRCLE,
    YES_OR_NO,
    PASSIVE_LIVENESS,
    BLINK
}
