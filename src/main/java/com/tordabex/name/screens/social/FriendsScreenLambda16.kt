/*
 * Adapts an untyped value for the stored function: classId 0 expects a LeaderboardEntry and passes
 * its username, and any other classId expects a Float and passes it rounded.
 */
package com.tordabex.name.screens.social

import com.tordabex.name.data.LeaderboardEntry

import kotlin.math.roundToInt

class FriendsScreenLambda16(
    val `classId`: Int,
    val `function` : (Any?) -> Unit,
) : Function1<Any?, Unit> {
  public override fun invoke(p0: Any?): Unit {
    when(classId) {
      0 -> {
        val username: String = (p0 as LeaderboardEntry).username
        `function`(username)
      }
      else -> {
        // roundToInt rounds ties upward, for example 2.5f becomes 3.
        val roundToInt: Int = (p0 as Float).roundToInt()
        `function`(roundToInt)
      }
    }
  }
}
