// Stand-in for a machine-readable travel document's chip (a device) that the SDK's optional NFC
// module reads: the card held to the phone, the access key printed in its zone (document number,
// birth and expiry dates) and its data groups. The reader below checks the key as the chip would.
package com.ixrevan.sns.nfc

import android.nfc.tech.IsoDep
import com.ixrevan.sns.internal.features.domain.preview.photo.mrtd.MRTDReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class MrtdCard(val mrzKey: String, val dataGroups: Map<String, String>) {
    companion object {
        /** The card on the reader; null when none is held to the phone. -Dixrevan.sns.mrtdChip=MRZKEY,DG1=...,DG2=... holds one from the start. */
        @Volatile
        @JvmStatic
        var current: MrtdCard? = System.getProperty("ixrevan.sns.mrtdChip")?.split(',')?.let { part ->
            MrtdCard(part[0], part.drop(1).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
        }
    }
}

/**
 * Stand-in for the NFC module's basic reader: opens the chip held to the phone with [mrzKey], reads
 * its data groups one by one and sends them to the server for the reading session [mrtdSeed].
 */
class BasicMrtdReader(
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val mrtdSeed: String,
    private val mrzKey: String?,
) : MRTDReader {

    /**
     * The isoDep tag is never used: the chip's data comes from MrtdCard.current, whereas a reader
     * of a real chip exchanges commands with it over IsoDep.
     */
    override suspend fun read(isoDep: IsoDep, reporter: (Int) -> Unit): MRTDReader.Result = withContext(Dispatchers.IO) {
        val card = MrtdCard.current ?: return@withContext MRTDReader.Failure("Tag was lost")
        // The key is matched as plain text, whereas a real chip derives session keys from it.
        if (mrzKey == null || mrzKey != card.mrzKey) return@withContext MRTDReader.AccessRejected("Access data rejected")
        val read = LinkedHashMap<String, String>()
        for ((name, value) in card.dataGroups) {
            if (MrtdCard.current !== card) return@withContext MRTDReader.Failure("Tag was lost")
            read[name] = value
            reporter(read.size * 100 / card.dataGroups.size)
        }
        val body = buildJsonObject {
            put("mrtdSeed", mrtdSeed)
            put("dataGroups", buildJsonObject { read.forEach { (name, value) -> put(name, value) } })
        }.toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(baseUrl.trimEnd('/') + "/resources/sdk/applicant/mrtd").post(body).build()
        try {
            client.newCall(request).execute().use { if (!it.isSuccessful) throw IOException("Chip data refused: HTTP ${it.code}") }
            MRTDReader.Success
        } catch (e: IOException) {
            MRTDReader.Exception(e)
        }
    }
}
