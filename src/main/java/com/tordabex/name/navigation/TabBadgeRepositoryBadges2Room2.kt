package com.tordabex.name.navigation
