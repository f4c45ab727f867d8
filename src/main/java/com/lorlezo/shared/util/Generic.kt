/*
 * Offers static helpers for a lowercase hex MD5 signature, for AES-CBC encryption and decryption
 * keyed by Config.clientId, and for random hex identifiers. Encryption draws a 16-character IV
 * from getUUID, puts its bytes in front of the ciphertext and Base64-encodes the whole. Decryption
 * reverses this by taking the first 16 decoded bytes as the IV. Both derive the key through
 * PKCS7Padding, so the two sides agree only when they use the same clientId.
 */
package com.lorlezo.shared.util

import android.util.Base64

import com.lorlezo.shared.Config

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 *通用组件
 *
 */
class Generic {
    companion object {

        /**
         * Returns 32 hex characters for the 16-byte MD5 digest. If MD5 is unavailable, encryptMD5
         * returns null and the result is an empty string.
         */
        fun generateSignature(data: String): String {
            return bytes2HexString(encryptMD5(data.toByteArray()))
        }

        /**
         * Convert byte[] to hex string.
         * 将byte转为16进制
         * @param bytes byte[]
         * @return String
         */
        private fun bytes2HexString(bytes: ByteArray?): String {
            if (bytes == null) return ""
            val hexDigits = charArrayOf(
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            )
            val len = bytes.size
            if (len <= 0) return ""
            val ret = CharArray(len shl 1)
            var i = 0
            var j = 0
            while (i < len) {
                // The mask removes sign extension. Byte 0xAB is -85 as an Int, shifting it right
                // by 4 gives 0xFFFFFFFA, and masking leaves 10, which gives 'a'; the low nibble
                // gives 'b'.
                ret[j++] = hexDigits[bytes[i].toInt() shr 4 and 0x0f]
                ret[j++] = hexDigits[bytes[i].toInt() and 0x0f]
                i++
            }
            return String(ret)
        }

        private fun encryptMD5(data: ByteArray): ByteArray? {
            var bytes: ByteArray? = null
            try {
                val md: MessageDigest = MessageDigest.getInstance("MD5")
                md.update(data)
                bytes = md.digest()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return bytes
        }

        /**
         * AES加密，IV拼接在密文前后整体base64
         * @param srcData 待加密的字符串
         * @return 加密后的字符串，失败时返回原字符串
         */
        fun AES_cbc_encrypt(srcData: String): String {
            var srcData = srcData
            // Sixteen hex characters encode to exactly 16 bytes, the AES block size that a CBC
            // IvParameterSpec requires.
            val ivs = getUUID(16)
            LOG.I("123", "iv:" + ivs)
            val clientId_key = SecretKeySpec(  //协议上对于key的处理
                PKCS7Padding(Config.clientId),
                "AES"
            )
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                val iv = IvParameterSpec(ivs.toByteArray()) //用一个IV来初始化CBC模式的密码
                //初始化加密模式
                cipher.init(Cipher.ENCRYPT_MODE, clientId_key, iv)
                val SrcByte: ByteArray = ivs.toByteArray()
                //加密得到密文
                val encBytes = cipher.doFinal(srcData.toByteArray())
                val new_encBytes = ByteArray(SrcByte.size + encBytes.size)
                //先将IV拼接到密文前
                for (i in SrcByte.indices) {
                    new_encBytes[i] = SrcByte[i]
                }
                for (i in encBytes.indices) {
                    new_encBytes[SrcByte.size + i] = encBytes[i]
                }
                //拼接的密文base64
                srcData = Base64.encodeToString(new_encBytes, Base64.NO_WRAP)
            } catch (e: Exception) {
                // On any exception srcData still holds the plaintext it arrived with, so the input
                // is returned as it was.
                e.printStackTrace()
            }
            return srcData
        }


        fun AES_cbc_decrypt(encryptedStr: String): String? {
            var decryptedStr: String? = null
            try {
                val new_encBytes: ByteArray =
                    Base64.decode(encryptedStr, Base64.NO_WRAP)
                //需要把生成的字节数组拆分为iv和真正的密文
                val ivs = new_encBytes.sliceArray(0 until 16)
                val encBytes_Ed = new_encBytes.sliceArray(16 until new_encBytes.size)
                val clientId_key = SecretKeySpec(  //协议上对于key的处理
                    PKCS7Padding(Config.clientId),
                    "AES"
                )
                //解密用的Cipher对象
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, clientId_key, IvParameterSpec(ivs))
                val decrypt = cipher.doFinal(encBytes_Ed) //解密得到字节数组
                // Decodes with the platform default charset, which is UTF-8 on Android and so
                // matches the toByteArray used when encrypting.
                decryptedStr = String(decrypt) //字节数组转字符串
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                decryptedStr = null
            }
            return decryptedStr
        }

        /**
         * 密码不足32位填\0，超过则截断
         */
        fun PKCS7Padding(key: String): ByteArray? {
            // A 20-character ASCII key gets 12 NUL characters appended, and a 40-character key
            // keeps only its first 32. Either way, ASCII input yields 32 bytes, an AES-256 key.
            val keyLength = 32
            var newKey: String = key
            val len: Int = key.length
            if (len < keyLength) {
                for (i in 0 until keyLength - len) {
                    newKey += "\u0000"
                }
            } else if (len > keyLength) {
                newKey = newKey.substring(0, keyLength)
            }
            return newKey.toByteArray()
        }

        /**
         * A random UUID's 36-character text minus its 4 hyphens leaves 32 hex characters.
         */
        fun getUUID(): String {
            // 创建 GUID 对象
            val uuid: UUID = UUID.randomUUID()
            // 得到对象产生的ID
            return uuid.toString().replace("-".toRegex(), "")
        }

        /**
         * Takes the first len characters of a fresh hex UUID, so len must be at most 32 or
         * indexing throws; a len of 0 gives an empty string.
         */
        fun getUUID(len: Int): String {
            val uuid = getUUID()
            val buffer = StringBuffer()
            for (i in 0 until len) {
                buffer.append(uuid[i])
            }
            return buffer.toString()
        }
    }
}
