/*
 * Serves three roles, all chosen by classId: a NetworkObserver that always reports online and has
 * nothing to stop, a factory for Java security engine objects, and a Gson ObjectConstructor that
 * builds empty collections. The same classId drives both when blocks, so one instance yields one
 * kind of object per method. The companion holds a single shared slot.
 */
package coil.network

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
         * Volatile makes a write to INSTANCE visible to other threads at once; it starts null and
         * nothing here assigns it.
         */
        @Volatile
        @JvmField
        var INSTANCE: EmptyNetworkObserver? = null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(algorithm: String, provider: Provider?): Any {
        // A null provider uses the default provider lookup, otherwise the named provider. Any
        // classId outside 11 to 16, such as 0 or 18, falls to Signature.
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
     * There is no callback or resource to release.
     */
    override fun shutdown() {}

    override fun isOnline(): Boolean = true
    override fun construct(): Any {
        // Each call returns a new empty collection, for example classId 21 gives an ArrayList.
        // Every value outside 18 to 25 gives a LinkedTreeMap.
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
