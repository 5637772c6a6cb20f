/*
 * Click action for the required-update screen, picked by constructor: one form logs the open-store
 * event, then opens the given link; the other opens a legal page named by the given string.
 */
package com.tordabex.name.screens.update

import android.content.Context
import com.tordabex.name.config.AppLinks

class UpdateRequiredScreenLambda3 private constructor(
    private val classId: Int,
    private val viewModel: UpdateGateViewModel?,
    private val context: Context,
    private val target: String,
) : () -> Unit {
    constructor(
        context: Context,
        link: String,
    ) : this(1, null, context, link)

    constructor(
        viewModel: UpdateGateViewModel,
        context: Context,
        link: String,
    ) : this(0, viewModel, context, link)

    override fun invoke() {
        // classId 0 comes only from the view-model constructor, so viewModel is non-null in this
        // branch.
        if (classId == 0) {
            viewModel?.onOpenStore("screen", "apk")
            AppLinks.openUrl(context, target)
        } else {
            AppLinks.openUrl(context, "https://api.app.example/legal/$target/")
        }
    }
}
