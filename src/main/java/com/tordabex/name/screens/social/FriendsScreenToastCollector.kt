/*
 * Shows each collected value as a long Toast in the stored context. classId 0, 1 and 2 expect
 * Feed, FriendsBlocked and FriendsPrivacy Message events and show their text. Any other classId
 * expects a plain String.
 */
package com.tordabex.name.screens.social

import android.content.Context
import android.widget.Toast

import kotlinx.coroutines.flow.FlowCollector

class FriendsScreenToastCollector(
    val context: Context,
    val `classId`: Int,
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // classId picks the expected event type; any other value type throws ClassCastException.
    when(classId) {
      0 -> {
        val text = (value as FeedUiEvent.Message).text
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
      }
      1 -> {
        val text = (value as FriendsBlockedUiEvent.Message).text
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
      }
      2 -> {
        val text = (value as FriendsPrivacyUiEvent.Message).text
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
      }
      else -> {
        // Reached for any classId outside 0 to 2, so the value itself must be a String.
        Toast.makeText(context, value as String, Toast.LENGTH_LONG).show()
      }
    }
  }
}
