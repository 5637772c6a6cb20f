package com.tordabex.name.ui.components
