/*
 * Marker subtype of the sealed TaskBase that adds no members.
 */
package co.eldanix.yvLivenessTest.types

interface PassiveTask : TaskBase {
}
