/*
 * A question with its expected yes/no answer and an optional error message.
 */
package co.eldanix.yvLivenessTest.types

interface YesOrNoQuestion {
    val question: String
    val answer: Boolean
    val errorMessage: String?
}
