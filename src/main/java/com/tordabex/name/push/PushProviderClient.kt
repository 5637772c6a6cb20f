package com.tordabex.name.push

/** The push provider the app registers with; the component binds [RuStorePushProviderClient] to it. */
interface PushProviderClient
