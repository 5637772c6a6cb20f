/*
 * Checks whether one package is installed by asking the package manager for its info, and pairs
 * the package name with the answer.
 */
package ru.rustore.sdk.pushclient.u

import android.content.pm.PackageManager

internal class PackageExistenceCheck(
    private val packageName: String,
    private val component: ExternalAppsComponent,
) {

    operator fun invoke(): Pair<String, Boolean> {
        val packageManager = component.packagesRepository.packageManagerDataSource.mValues as PackageManager
        // Any exception thrown by the lookup, such as for a package that is not installed, gives
        // false.
        val result = kotlin.runCatching {
            packageManager.getPackageInfo(packageName, 0)
            true
        }.getOrDefault(false)
        return packageName to result
    }
}
