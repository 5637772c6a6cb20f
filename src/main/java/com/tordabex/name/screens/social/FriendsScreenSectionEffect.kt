package com.tordabex.name.screens.social

/**
 * Selects the segment named by [section], if it names one.
 */
internal fun applyFriendsSection(viewModel: FriendsViewModel, section: String?) {
  // Input is trimmed and lowercased, so " Feed " selects FEED; null, blank and unknown names
  // return without selecting.
  val target = when (section?.trim()?.lowercase()) {
    "" -> null
    "feed" -> FriendsSegment.FEED
    "all" -> FriendsSegment.GLOBAL
    "requests", "add", FriendsSegment.FRIENDS.id -> FriendsSegment.FRIENDS
    else -> null
  } ?: return
  viewModel.selectSegment(target)
}
