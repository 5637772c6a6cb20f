package com.tordabex.name.push

/** Where the device push token is kept; the component binds [SharedPrefsPushTokenStorage] to it. */
interface PushTokenStorage
