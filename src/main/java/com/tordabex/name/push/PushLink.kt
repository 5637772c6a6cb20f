/*
 * Holds the campaign-id pattern and a parsed push target with its optional campaign id.
 */
package com.tordabex.name.push

import com.tordabex.name.deeplink.PushTarget

internal object PushLink {
    val CAMPAIGN_ID = Regex("[A-Za-z0-9_-]{1,64}")

    data class Parsed(val target: PushTarget, val campaignId: String?)
}
