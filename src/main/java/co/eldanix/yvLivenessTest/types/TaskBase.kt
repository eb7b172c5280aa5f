/*
 * Sealed root of task types; each carries a difficulty and nullable timeout.
 */
package co.eldanix.yvLivenessTest.types

sealed interface TaskBase {
    val timeout: Long? // optional
    val difficulty: TaskDifficulty
}
