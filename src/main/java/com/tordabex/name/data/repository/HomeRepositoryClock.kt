package com.tordabex.name.data.repository

/** Time source used by the Home repository. */
internal val clock: () -> Long = System::currentTimeMillis
