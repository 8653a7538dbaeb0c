/*
 * Holds an immutable snapshot type nested inside a class that has no state or behavior of its own.
 */
package com.mivario.clash

import com.mivario.clash.common.RunId
import com.mivario.clash.models.RunObservation

class ServiceStateMachine {
    /**
     * Being a data class, equality, hashing and copy cover all eleven constructor fields.
     */
    data class Observation(
        val seq: Long,
        val intent: Long,
        val wanted: Boolean,
        val paused: Boolean,
        val settled: Boolean,
        val run: RunId?,
        val actual: RunObservation?,
        val owner: Int?,
        val failure: String?,
        val failedOperation: Int?,
        val failedControl: Int?,
    )
}
