/*
 * Holds COMPLETE_THE_CIRCLE task settings and forwards task, timeout and difficulty to
 * TaskProperties; all three have defaults.
 */
package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.types.TaskDifficulty

data class CTCTaskOptions(
    override val task: Task = Task.COMPLETE_THE_CIRCLE,
    override val timeout: Long = TIMEOUT,
    override val difficulty: TaskDifficulty = TaskDifficulty.Medium
) : TaskProperties(task = task, timeout = timeout, difficulty = difficulty)
