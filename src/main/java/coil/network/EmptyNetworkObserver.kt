package coil.network

import android.content.Context
import android.util.Log

import androidx.room.Room

import com.tordabex.name.database.AppDatabase
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException

/**
 * A network observer that is always considered online.
 */
class EmptyNetworkObserver(val classId: Int) : NetworkObserver, ObjectConstructor<Any> {



    companion object {
        /**
         * Volatile so a value written on one thread is seen by others.
         */
        @Volatile
        @JvmField
        var INSTANCE: EmptyNetworkObserver? = null
    }

    /**
     * Returns the shared AppDatabase and builds it on first call, holding the lock only while
     * building.
     */
    fun getDatabase(context: Context): AppDatabase {
        // Проверяем, есть ли уже созданный экземпляр.
        return AppDatabase.INSTANCE ?: synchronized(this) {
            // Read again under the lock, since another thread may have built the database while
            // this one waited.
            val instance = AppDatabase.INSTANCE
            if (instance != null) {
                instance
            } else {
                try {
                    Log.d("AppDatabase", "Начинаем создание базы данных")

                    // Uses the application context so the long-lived database holds no Activity.
                    val builder = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "fitness_rpg_database"
                    )
                        .addMigrations(*AppDatabase.ALL_MIGRATIONS)

                    // Upgrades from the listed versions drop and recreate the tables instead of
                    // failing; other upgrades must go through ALL_MIGRATIONS.
                    @Suppress("SpreadOperator")
                    builder.fallbackToDestructiveMigrationFrom(*AppDatabase.DESTRUCTIVE_FROM_VERSIONS)
                    builder
                        .build()
                        .also { db ->
                            AppDatabase.INSTANCE = db
                            Log.d("AppDatabase", "Новая база данных создана успешно")
                        }
                } catch (e: Exception) {
                    // Rethrown after logging, so INSTANCE stays null and a later call tries again.
                    Log.e("AppDatabase", "Критическая ошибка создания базы данных", e)
                    throw e
                }
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(algorithm: String, provider: Provider?): Any {
        // classId picks the JCA factory: 11 Cipher up to 16 MessageDigest, any other id Signature.
        // A null provider uses the default provider lookup.
        return when (classId) {
            11 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
            12 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
            13 -> if (provider == null) KeyFactory.getInstance(algorithm) else KeyFactory.getInstance(algorithm, provider)
            14 -> if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(algorithm, provider)
            15 -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
            16 -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
            else -> if (provider == null) Signature.getInstance(algorithm) else Signature.getInstance(algorithm, provider)
        }
    }

    /**
     * Nothing is registered, so there is nothing to release.
     */
    override fun shutdown() {}

    override fun isOnline(): Boolean = true
    /**
     * classId picks which empty collection to return; ids outside 18 to 25 fall back to
     * LinkedTreeMap.
     */
    override fun construct(): Any {
        return when (classId) {
            18 -> TreeSet<Any>()
            19 -> LinkedHashSet<Any>()
            20 -> ArrayDeque<Any>()
            21 -> ArrayList<Any>()
            22 -> ConcurrentSkipListMap<Any, Any>()
            23 -> ConcurrentHashMap<Any, Any>()
            24 -> TreeMap<Any, Any>()
            25 -> LinkedHashMap<Any, Any>()
            else -> LinkedTreeMap<Any, Any>(true)
        }
    }
}
