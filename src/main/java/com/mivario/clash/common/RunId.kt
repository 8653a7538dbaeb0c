/*
 * Identifies one run of the VPN service, compared by value.
 */
package com.mivario.clash.common

data class RunId(
    val value: Long,
)
