/*
 * Reads or overwrites a whole file's text on the IO dispatcher and returns any exception as a
 * failed Result.
 */
package com.vk.push.core.filedatastore

import java.io.File
import kotlin.io.readText
import kotlin.io.writeText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileDataSource(
    private val file: Lazy<File>,
) {

    suspend fun getData(): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            // The Lazy file is first resolved here, so a failure in creating it also becomes a
            // failed Result.
            file.value.readText()
        }
    }

    suspend fun setData(data: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            file.value.writeText(data)
        }
    }
}
