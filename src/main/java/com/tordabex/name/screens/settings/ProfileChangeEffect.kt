/*
 * Sets hasChanges to whether any profile field differs from the saved user, comparing the text
 * fields as strings.
 */
package com.tordabex.name.screens.settings

import androidx.compose.runtime.MutableState
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.User
import kotlinx.coroutines.CoroutineScope

class ProfileChangeEffect(private val user: User, private val formattedUserWeight: String, private val formattedUserHeight: String, private val username: MutableState<String>, private val age: MutableState<String>, private val sex: MutableState<ProfileSex>, private val weight: MutableState<String>, private val height: MutableState<String>, private val hasChanges: MutableState<Boolean>) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    hasChanges.value = if (username.value == user.username) {
      val ageValue = age.value
      val userAge = user.age
      // A null user.age matches an empty age field, and age 30 matches only "30". Weight "70.0"
      // differs from a formatted "70", so any text mismatch counts as a change.
      !(ageValue == (userAge?.toString() ?: "") && sex.value == user.sex && weight.value == formattedUserWeight && height.value == formattedUserHeight)
    } else {
      true
    }
  }
}
