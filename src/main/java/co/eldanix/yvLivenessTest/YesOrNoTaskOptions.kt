/*
 * Configures a yes-or-no task by passing task kind, timeout and difficulty to TaskProperties, plus
 * a nullable list of questions.
 */
package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.types.TaskDifficulty

/**
 * Only questions lacks a default, so callers must always supply it, even as null.
 */
data class YesOrNoTaskOptions(
    override val task: Task = Task.YES_OR_NO,
    override val timeout: Long = TIMEOUT,
    override val difficulty: TaskDifficulty = TaskDifficulty.Medium,
    val questions: List<Question>?
) : TaskProperties(
    task, timeout, difficulty
)
