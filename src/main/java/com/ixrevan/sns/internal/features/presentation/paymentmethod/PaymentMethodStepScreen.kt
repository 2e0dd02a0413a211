package com.ixrevan.sns.internal.features.presentation.paymentmethod

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.data.model.common.remote.PaymentSourceInfoRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantResourceApi
import com.ixrevan.sns.core.presentation.base.ErrorEvent
import com.ixrevan.sns.core.presentation.base.FinishEvent
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.OpenBankCardFlow
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorViewModel
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.ResumedEvent
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.Locale

/**
 * The payment method step, the view of [PaymentMethodSelectorViewModel]: the options come from
 * the applicant's step config; a bank card is one when it is enabled. With none the step fails,
 * a single one opens by itself. The bank card's
 * photos (front and back when it asks for two) are picked, uploaded, and the payment source is
 * then sent for the server to check.
 */
internal class PaymentMethodStepScreen(private val host: StepHost, private val idDocSetType: String) {

    private val photos = mutableListOf<ByteArray>()
    private var amount = PhotosAmount.ONE

    fun show() {
        host.clear()
        // The project's selector model picks the options from the step's config and opens the
        // only one by itself; its errors and finish go to the host as a fragment's would.
        val model = PaymentMethodSelectorViewModel(Document(DocumentType(idDocSetType)), host.locator.commonRepository, host.locator.dynamicRepository)
        host.scope.coroutineContext.job.invokeOnCompletion { model.clear() }
        host.scope.launch {
            model.events.collect { event ->
                val listener = host.activity as AppListener
                when (event) {
                    is OpenBankCardFlow -> openBankCard(event.photosAmount)
                    is ErrorEvent -> listener.onScreenError(event.error, event.idDocSetType)
                    is FinishEvent -> listener.onScreenFinished(event.reason)
                }
            }
        }
        model.prepare()
        model.intent(ResumedEvent)
    }

    private fun openBankCard(photosAmount: PhotosAmount) {
        amount = photosAmount
        host.onResult = { requestCode, resultCode, data -> if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK) picked(data) }
        render()
    }

    /** Photos needed: front and back for TWO, else one; SOME takes more when the applicant adds them. */
    private val needed get() = if (amount == PhotosAmount.TWO) 2 else 1

    private fun render() {
        host.clear()
        host.message.text = host.activity.getString(R.string.sns_payment_bank_card_photos, photos.size, needed)
        photos.forEachIndexed { index, photo ->
            host.container.addView(TextView(host.activity).apply { tag = "photo:$index"; text = "${photo.size} B" })
        }
        val ready = photos.size >= needed
        host.primary.setText(if (ready) R.string.sns_payment_action_upload else R.string.sns_payment_action_pick)
        host.primary.setOnClickListener { if (ready) upload() else pick() }
        host.secondary.visibility = if (ready && amount == PhotosAmount.SOME) View.VISIBLE else View.GONE
        host.secondary.setText(R.string.sns_payment_action_pick)
        host.secondary.setOnClickListener { pick() }
    }

    private fun pick() {
        host.activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PHOTO)
    }

    private fun picked(data: Intent?) {
        val uri = data?.data ?: return
        val bytes = host.activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        if (bytes == null || bytes.isEmpty()) return host.message.setText(R.string.sns_payment_unreadable)
        photos += bytes
        render()
    }

    private fun upload() = host.call {
        val api = host.locator.retrofit.create(ApplicantResourceApi::class.java)
        photos.forEachIndexed { index, photo ->
            val metadata = buildJsonObject {
                put("idDocType", "BANK_CARD")
                put("country", Locale.getDefault().isO3Country)
                if (amount == PhotosAmount.TWO) put("idDocSubType", if (index == 0) "FRONT_SIDE" else "BACK_SIDE")
            }
            val file = MultipartBody.Part.createFormData("content", "card$index.jpg", photo.toRequestBody("image/jpeg".toMediaType()))
            val response = api.uploadApplicantResource(file, metadata, emptyMap(), idDocSetType)
            if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code()}")
        }
        host.api.getApplicantPaymentSourceInfo(PaymentSourceInfoRequest())
        host.onDone()
    }

    companion object {
        const val REQUEST_PHOTO = 14_1
    }
}
