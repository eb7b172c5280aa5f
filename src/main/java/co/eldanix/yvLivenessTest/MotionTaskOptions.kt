/*
 * Holds MOTIONS task settings and forwards task, timeout and difficulty to TaskProperties;
 * maxBlinks defaults to 5 and cannot be null.
 */
package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.types.TaskDifficulty

data class MotionTaskOptions(
    override val task: Task = Task.MOTIONS,
    override val timeout: Long = TIMEOUT,
    override val difficulty: TaskDifficulty = TaskDifficulty.Medium,
    val maxBlinks: Int = 5
) : TaskProperties(task = task, timeout = timeout, difficulty = difficulty)
