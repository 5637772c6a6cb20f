/*
 * Fills a lazy list with five items in a fixed order, each an invocable wrapped in a
 * ComposableLambdaImpl with tracking enabled. All five receive the same contentVisible state, so
 * they are revealed together when it turns true. The remaining states and user go only to the
 * items that read them.
 */
package com.tordabex.name.screens.settings

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.tordabex.name.data.ProfileSex
import com.tordabex.name.data.User
import com.tordabex.name.screens.LaunchScreen_item3
import com.tordabex.name.screens.MetricCard_item1
import com.tordabex.name.screens.dashboard.dashboardItem

class ProfileSectionsBuilder(private val contentVisible: MutableState<Boolean>, private val onBack: () -> Unit, private val user: User, private val onDone: () -> Unit, private val age: MutableState<String>, private val sex: MutableState<ProfileSex>, private val showSexDropdown: MutableState<Boolean>, private val title: String, private val firstMetric: MutableState<String>, private val secondMetric: MutableState<String>) : (LazyListIntervalContent) -> Unit {
  override fun invoke(intervalContent: LazyListIntervalContent) {
    intervalContent.item(content = ComposableLambdaImpl(1766026125, LaunchScreen_item3(3, contentVisible, onBack), true))
    intervalContent.item(content = ComposableLambdaImpl(-236597194, dashboardItem(contentVisible, user, onDone), true))
    // Kind 0 in both of these picks the branches delayed 150 ms and 200 ms, so the age item
    // animates in just before the next one.
    intervalContent.item(content = ComposableLambdaImpl(536444757, AnimatedAgeSection(contentVisible, user, 0), true))
    intervalContent.item(content = ComposableLambdaImpl(1309486708, PlayHealthProfileEditItem4(contentVisible, age, sex, showSexDropdown, 0), true))
    intervalContent.item(content = ComposableLambdaImpl(2082528659, MetricCard_item1(contentVisible, title, firstMetric, secondMetric), true))
  }
}
