/*
 * Defines the contract for switching heartbeat sending on and off.
 */
package core

interface HeartbeatTrigger {
    fun enable()
    fun disable()
}
