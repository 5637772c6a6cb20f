/*
 * A confirm action that first clears confirmDeclineAll, which hides the prompt, and then calls
 * declineAll when classId is 0 or regenerateCode otherwise.
 */
package com.tordabex.name.screens.social

import androidx.compose.runtime.MutableState

class FriendsScreenLambda19(
    val model: FriendsViewModel,
    val confirmDeclineAll: MutableState<Boolean>,
    val `classId`: Int,
) : Function0<Unit> {
  public override fun invoke(): Unit {
    when(classId) {
      0 -> {
        confirmDeclineAll.value = false
        model.declineAll()
      }
      else -> {
        confirmDeclineAll.value = false
        model.regenerateCode()
      }
    }
  }
}
