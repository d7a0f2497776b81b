/*
 * Wraps one map user as a single entry in the update buffer.
 */
package map.animation

import map.MapUser

class UserUpdate(val user: MapUser)
