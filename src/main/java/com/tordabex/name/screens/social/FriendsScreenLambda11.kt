/*
 * A zero-argument callback that calls refresh(true) on the stored FriendsViewModel; every classId,
 * including unknown ones, does the same thing.
 */
package com.tordabex.name.screens.social

class FriendsScreenLambda11(
    val model: FriendsViewModel,
    val `classId`: Int,
) : Function0<Unit> {
  public override fun invoke(): Unit {
    when(classId) {
      0 -> {
        model.refresh(true)
      }
      1 -> {
        model.refresh(true)
      }
      2 -> {
        model.refresh(true)
      }
      else -> {
        model.refresh(true)
      }
    }
  }
}
