/*
 * A confirm action for one request row: it clears confirmDecline to null and then declines ui.id
 * with true when classId is 0, or reports that request otherwise.
 */
package com.tordabex.name.screens.social

import androidx.compose.runtime.MutableState

class FriendsScreenLambda21(
    val model: FriendsViewModel,
    val ui: RequestRowUi,
    val confirmDecline: MutableState<RequestRowUi?>,
    val `classId`: Int,
) : Function0<Unit> {
  public override fun invoke(): Unit {
    when(classId) {
      0 -> {
        confirmDecline.value = null
        model.decline(ui.id, true)
      }
      else -> {
        confirmDecline.value = null
        model.reportRequest(ui.id)
      }
    }
  }
}
