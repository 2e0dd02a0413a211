package com.ixrevan.sns.internal.features.presentation.geo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.FormView
import com.ixrevan.sns.core.presentation.form.StepHost
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.remote.ProofOfResidenceGpsRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.geo.GpsLocationResponse
import com.ixrevan.sns.internal.core.data.network.NetworkFactory
import com.ixrevan.sns.internal.features.data.model.geo.Location2
import com.ixrevan.sns.internal.features.domain.geo.EncodeLocationUseCase
import kotlinx.serialization.json.jsonObject

/**
 * Proof of residence by GPS: the device's location goes to the server, which answers with the
 * address found there or the rules the place breaks. The applicant confirms the address, filling
 * what the server could not tell; the confirmed address is saved and the flow goes on.
 */
internal class GeoStepScreen(private val host: StepHost) {

    fun show() {
        host.clear()
        host.message.setText(R.string.sns_geo_share)
        host.primary.setText(R.string.sns_geo_action_share)
        host.primary.setOnClickListener { share() }
    }

    private fun share() {
        val activity = host.activity
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            host.message.setText(R.string.sns_geo_permission)
            activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
            return
        }
        val location = lastLocation(activity) ?: return host.message.setText(R.string.sns_geo_no_location)
        host.call {
            // The fix goes sealed with the applicant's id as the key (EncodeLocationUseCase).
            val sealed = EncodeLocationUseCase(NetworkFactory.json)
                .encodeLocation(host.applicantId, Location2(location.latitude, location.longitude, location.accuracy, location.isMock))
            confirm(host.api.sendGpsLocation(NetworkFactory.json.parseToJsonElement(String(sealed.bytes)).jsonObject))
        }
    }

    /** The newest fix any provider holds. */
    private fun lastLocation(context: Context): Location? {
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    private fun confirm(response: GpsLocationResponse) {
        if (!response.violations.isNullOrEmpty()) {
            host.message.text = host.activity.getString(R.string.sns_geo_violations, response.violations.joinToString())
            return
        }
        host.clear()
        host.message.setText(R.string.sns_geo_confirm)
        val fields = ADDRESS.map { (id, required) -> FieldDescriptor(id = id, label = id, type = "text", required = required) }
        val form = FormView(host, fields, response.address.orEmpty())
        host.primary.setText(R.string.sns_action_confirm)
        host.primary.setOnClickListener {
            val values = form.values()
            val errors = fields.mapNotNull { f -> FieldValidator.validate(f, values[f.id])?.let { f.id!! to it } }.toMap()
            if (form.showErrors(errors)) host.call {
                host.api.updateProofOfResidenceGps(ProofOfResidenceGpsRequest(values))
                host.onDone()
            }
        }
    }

    companion object {
        const val REQUEST_LOCATION = 0x6e0
        /** The address's fields and whether each is required. */
        val ADDRESS = listOf("street" to true, "postCode" to true, "town" to true, "country" to true)
    }
}
