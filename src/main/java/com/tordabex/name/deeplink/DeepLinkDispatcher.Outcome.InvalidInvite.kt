package com.tordabex.name.deeplink
