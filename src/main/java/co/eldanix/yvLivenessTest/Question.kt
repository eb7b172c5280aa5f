/*
 * Bundles the text of a yes-or-no question, its Boolean answer and an error message.
 */
package co.eldanix.yvLivenessTest

import co.eldanix.yvLivenessTest.types.YesOrNoQuestion

class Question(
    override val question: String,
    override val errorMessage: String,
    override val answer: Boolean
) : YesOrNoQuestion
