/*
 * Maps a process ID to its package name, then fingerprints that package's signatures with SHA-256;
 * each lookup step returns null on failure instead of throwing.
 */
package com.vk.push.core.data.repository

import android.app.ActivityManager
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import ru.rustore.sdk.pushclient.retry.ContextDataSource

class CallingAppRepositoryImpl(val callingAppDataSource: ContextDataSource) {

    fun getPackageNameForPid(pid: Int): String? = with(callingAppDataSource) {
        // Any exception from the service lookup, or a missing service, ends the lookup with null.
        val runningAppProcesses = runCatching {
            ContextCompat.getSystemService(context.applicationContext, ActivityManager::class.java)
                ?.runningAppProcesses
        }.getOrNull() ?: return null

        val processInfo = runningAppProcesses.firstOrNull { it.pid == pid } ?: return null

        // Drops the process suffix after a colon, so "a.b:push" yields "a.b".
        return processInfo.processName?.split(":")?.firstOrNull()
    }

    fun getSignatureForPackageName(packageName: String): String? = with(callingAppDataSource) {
        val packageInfo = try {
            context.getPackageInfoCompat(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return null

        val digest = try {
            MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            null
        } ?: return null

        // All signatures feed one digest in order, so the result depends on their order and
        // combined bytes.
        packageInfo.signaturesCompat.forEach { signature ->
            digest.update(signature.toByteArray())
        }

        return digest.digest().bytesToHex()
    }
}
