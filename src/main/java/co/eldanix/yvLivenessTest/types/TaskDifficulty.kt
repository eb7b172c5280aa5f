/*
 * Three task difficulty levels, each paired with a fixed lowercase label.
 */
package co.eldanix.yvLivenessTest.types

enum class TaskDifficulty(val label: String) {
    Easy(label = "easy"),
    Medium(label = "medium"),
    Hard(label = "hard")
}
