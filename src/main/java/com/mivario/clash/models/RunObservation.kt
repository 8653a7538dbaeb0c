/*
 * Immutable value pairing VpnOptions with a startedAt Long, compared field by field.
 */
package com.mivario.clash.models

import com.mivario.clash.service.models.VpnOptions

data class RunObservation(
    val options: VpnOptions,
    val startedAt: Long,
)
