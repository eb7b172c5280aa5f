/*
 * Holds PASSIVE_LIVENESS task settings and forwards task, timeout and difficulty to
 * TaskProperties; difficulty defaults to Medium and timeout to TIMEOUT.
 */
package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.types.TaskDifficulty

data class PassiveTaskOptions(
    override val task: Task = Task.PASSIVE_LIVENESS,
    override val timeout: Long = TIMEOUT,
    override val difficulty: TaskDifficulty = TaskDifficulty.Medium
) : TaskProperties(task = task, timeout = timeout, difficulty = difficulty)
