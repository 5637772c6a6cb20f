/*
 * Keeps the highest acknowledged policy notice version in private shared preferences. acknowledge
 * only ever raises the stored value, and seedFromAccount turns a version from account data into a
 * call to it.
 */
package com.tordabex.name.navigation

import android.content.Context

class PolicyNoticeStore(context: Context) {
    val prefs = context.getSharedPreferences("policy_notice", Context.MODE_PRIVATE)

    fun acknowledge(version: Int) {
        val current = if (prefs.contains("ack_version")) {
            prefs.getInt("ack_version", 0)
        } else {
            null
        }
        // A missing key counts as nothing acknowledged. With 5 stored, acknowledging 3 is ignored,
        // while 7 replaces it.
        if (current != null && current >= version) return
        prefs.edit().putInt("ack_version", version).apply()
    }

    /**
     * Acknowledges the policy version found under legal.privacy_policy_ack in the account data,
     * if it is a whole number between 1 and 1,000,000.
     */
    fun seedFromAccount(profileData: Map<String, Any?>?) {
        // Accepts numbers and numeric strings: " 4 " and 4.0 both give 4. A value of 4.5 or 0, or
        // a missing legal map, returns without writing.
        val version = profileData?.get("legal")
            ?.let { it as? Map<*, *> }
            ?.let { legal ->
                when (val raw = legal["privacy_policy_ack"]) {
                    is Number -> raw.toDouble()
                    is String -> raw.trim().toDoubleOrNull()
                    else -> null
                }
            }
            ?.takeIf { value ->
                !value.isNaN() &&
                    value % 1.0 == 0.0 &&
                    value >= 1.0 &&
                    value <= 1_000_000.0
            }
            ?.toInt()
            ?: return
        acknowledge(version)
    }
}
