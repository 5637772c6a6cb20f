/*
 * Stores the given user, which may be null, as the view model's current user state.
 */
package com.tordabex.name.screens

import com.tordabex.name.data.User

internal fun MainViewModel.applyUserData(userData: User?)
{
    _user.value = userData
}
