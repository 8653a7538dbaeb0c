/*
 * The values that the VPN service builds its tunnel from, with the defaults that a start without
 * settings uses.
 */
package com.mivario.clash.service.models

data class VpnOptions(
    val address: String = "172.19.0.1",
    val prefix: Int = 30,
    val route: String = "0.0.0.0",
    val routePrefix: Int = 0,
    val mtu: Int = 9000,
    val dns: String = "172.19.0.2",
)
