package com.tordabex.name.ui.theme
