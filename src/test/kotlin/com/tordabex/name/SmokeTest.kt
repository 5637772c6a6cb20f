package com.tordabex.name

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmokeTest {
    @Test
    fun resources() {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        assertNotNull(ctx.getDrawable(tech.healthrpg.app.R.drawable.ic_gender_male))
    }
}
