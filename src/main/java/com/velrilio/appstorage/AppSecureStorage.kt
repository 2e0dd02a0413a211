package com.velrilio.appstorage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import unnamed.StorageException
import unnamed.StorageInfo
import unnamed.StorageState

/** The secure values, in preferences encrypted under the keystore master key; a failed opening is its state. */
class AppSecureStorage(context: Context) {

    private val opened: Result<SharedPreferences> = runCatching {
        EncryptedSharedPreferences.create(
            "app_secure_storage",
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    private fun preferences(): SharedPreferences = opened.getOrElse { throw StorageException(it.message) }

    /** The value kept under [key], or null. */
    fun submit(key: String?): String? = preferences().getString(key, null)

    fun put(key: String, value: String) {
        preferences().edit().putString(key, value).commit()
    }

    fun clear(key: String?) {
        preferences().edit().remove(key).commit()
    }

    fun getState(): StorageInfo = opened.fold(
        { StorageInfo(StorageState.NORMAL, null) },
        { StorageInfo(StorageState.ERROR, it.message) },
    )
}
