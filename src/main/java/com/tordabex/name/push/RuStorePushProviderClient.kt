package com.tordabex.name.push

/** Handle on the RuStore push SDK that [PushRegistrationManager] is built with. */
class RuStorePushProviderClient : PushProviderClient
