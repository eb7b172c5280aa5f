/*
 * Sealed base that pairs each Task with a timeout and a difficulty.
 */
package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.types.TaskDifficulty

sealed class TaskProperties(
    open val task: Task,
    open val timeout: Long,
    open val difficulty: TaskDifficulty
)
