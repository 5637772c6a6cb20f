/*
 * Stores the issue-key blacklist as one comma-joined string and splits it back into a list when
 * read.
 */
package com.vk.push.core.data.repository

import android.content.Context
import okhttp3.Dispatcher

class IssueKeyBlackListRepository(context: Context) {
    val fileDataSource = Dispatcher(context, "issue_keys_black_list.txt")

    suspend fun getBlackList(): List<String> {
        val rawBlackList = fileDataSource.getData().getOrNull()
        // Unreadable or empty data gives an empty list.
        return rawBlackList?.takeIf { it.isNotEmpty() }?.split(",") ?: listOf()
    }

    suspend fun setBlackList(blackList: List<String>) {
        val raw = blackList.joinToString(",")
        fileDataSource.setData(raw)
    }
}
