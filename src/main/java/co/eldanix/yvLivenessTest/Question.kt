package co.eldanix.yvLivenessTest

import androidx.compose.runtime.internal.StabilityInferred
import co.eldanix.yvLivenessTest.types.YesOrNoQuestion

@StabilityInferred(parameters = 1)
class Question(
    override val question: String,
    override val errorMessage: String,
    override val answer: Boolean
) : YesOrNoQuestion
