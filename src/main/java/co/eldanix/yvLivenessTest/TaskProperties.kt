package co.eldanix.yvLivenessTest

import androidx.compose.runtime.internal.StabilityInferred
import co.eldanix.yvLivenessTest.types.TaskDifficulty

@StabilityInferred(parameters = 1)
sealed class TaskProperties(
    open val task: Task,
    open val timeout: Long,
    open val difficulty: TaskDifficulty
)
