/*
 * Builds the encrypted parts that request models share. On construction, a random key is created
 * or reused and stored in PreferenceStore. The key's RSA-encrypted form goes into secretkey, and
 * the key itself AES-encrypts the device metadata. Later, setData encrypts a payload with the same
 * stored key. The check-and-create step runs under StoragePaths.INIT_NETKEY_LOCK.
 */
package com.ralvanix.assist.data.net.model

import android.text.TextUtils
import android.util.Base64
import app.scan.gate.AppUtils
import app.device.util.DeviceUtils
import app.storage2.StoragePaths
import app.util.PreferenceStore
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

abstract class BaseRequestModelSecurity {
    var secretkey = ""
    @JvmField var data: String? = null
    var metadata: String? = ""

    companion object {
        val DEVICE_ID_KEY = "device_id_key"
    }

    init {
        try {
            // Errors are swallowed. If initPsw throws, secretkey and metadata stay "". If only the
            // AES step fails, secretkey is set but metadata stays "".
            initMetaData()
        } catch (e : Exception){
            e.message
        }
    }

    /**
     * Encrypts the device metadata with the stored random password.
     */
    private fun initMetaData() {
        secretkey = initPsw()
        // Read after initPsw so a key created just now is the one used here.
        val psw = PreferenceStore.getInstance().getString("random_password_key", "")
        val sb = AppUtils.buildMetaDataJson()
        metadata = DeviceUtils.encryptAes(psw, sb)
    }

    /**
     * Creates the random password if missing and returns it RSA-encrypted and Base64-encoded.
     */
    private fun initPsw(): String {
        synchronized(StoragePaths.INIT_NETKEY_LOCK) {
            var publicKey = PreferenceStore.getInstance().getString(
                "rsa_password_key",
                ""
            )
            val psw = PreferenceStore.getInstance().getString("random_password_key", "")
            // If either value is missing, both are regenerated. This keeps the stored plain key
            // and its RSA-encrypted form describing the same key.
            if(TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(psw)) {
                // 12 random bytes Base64-encoded to 16 characters, giving a 16-byte UTF-8 key.
                val randomStr = Base64.encodeToString(ByteArray(12).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
                PreferenceStore.getInstance().putString("random_password_key", randomStr)
                val stringBuffer = (randomStr as CharSequence).trim()
                val sb = stringBuffer.toString()
                val toByteArray = sb.toByteArray(Charsets.UTF_8)
                val keyBytes = Base64.decode(
                    "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJVtWaurIGYPwGWTP9j5g1tbkVwtZvVWPM/QK8Chr+IFlzdyG2rlcamfb1HAx9XUBPWyGd7T3CR73IG24XatKacCAwEAAQ==",
                    Base64.NO_WRAP
                )
                val x509EncodedKeySpec = X509EncodedKeySpec(keyBytes)
                val keyFactory = KeyFactory.getInstance("RSA")
                val generatePublic: PublicKey = keyFactory.generatePublic(x509EncodedKeySpec)
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, generatePublic)
                // Encrypts the UTF-8 bytes of the 16-character key string, not the 12 raw random
                // bytes.
                val doFinal = cipher.doFinal(toByteArray)
                val encode = Base64.encodeToString(doFinal, Base64.NO_WRAP)
                val buffer = (encode as CharSequence).trim()
                val stbuffer = buffer.toString()
                publicKey = stbuffer
                PreferenceStore.getInstance().putString("rsa_password_key", publicKey)
                return publicKey
            }
            // An existing stored value is returned as is, so every instance reuses one encrypted
            // key until the preferences are cleared.
            return publicKey
        }
    }

    fun setData(content: String) {
        // Empty content leaves data unchanged. An encryption failure also keeps the previous
        // value.
        if (!TextUtils.isEmpty(content)) {
            try {
                val randomPsw = PreferenceStore.getInstance().getString("random_password_key", "")
                data = DeviceUtils.encryptAes(randomPsw,content)
            } catch (e: Exception) {
                e.message
            }
        }
    }
}
