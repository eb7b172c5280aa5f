/*
 * Holds blink-task settings and passes task, timeout and difficulty up to TaskProperties;
 * maxBlinks has no default, so callers must supply it, even if null.
 */
package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.types.TaskDifficulty

data class BlinkTaskOptions(
    override val task: Task = Task.BLINK,
    override val timeout: Long = TIMEOUT,
    override val difficulty: TaskDifficulty = TaskDifficulty.Medium,
    val maxBlinks: Int?
) : TaskProperties(task = task, timeout = timeout, difficulty = difficulty)
