/*
 * Robolectric tests run the SDK's data-entry steps against a local KycServer and check what the
 * server stored for the applicant: applicant data, questionnaire, e-sign with a confirmation code,
 * and GPS proof of residence. startAt creates an applicant with one step and launches past
 * consent. It keeps the activity and the applicant id, which most helpers and checks read. Helpers
 * find form rows by label prefix and buttons by exact text, and every wait goes through until,
 * which idles through idleUntil and reports the current screen. The geo helpers set Robolectric's
 * permissions and LocationManager, answer the permission prompt and settings dialogs, and simulate
 * locations.
 */
package com.ixrevan.sns

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.esign.ESignFragment
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel.Screen
import com.ixrevan.sns.internal.features.presentation.otp.OtpInputFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataOwner
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment
import com.ixrevan.sns.server.KycServer
import com.ixrevan.sns.server.KycStepsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The code input's resend timer reads Robolectric's clock as its wall clock (as in the start).
@Config(instrumentedPackages = ["com.ixrevan.sns.internal.features.presentation.otp.OtpInputViewModel", "com.ixrevan.sns.internal.features.presentation.otp.Resend"])
class SNSDataStepsTest {
    /**
     * Started per test in setUp; its steps object holds what each step saved, keyed by applicant
     * id.
     */
    private lateinit var server: KycServer
    /**
     * Set by startAt, or directly by a test that seeds server data before launching; until's
     * timeout message reads its screen.
     */
    private lateinit var activity: SNSAppActivity
    /**
     * The key into the server's per-applicant stores: applicantData, answers, esigns and
     * residences.
     */
    private lateinit var applicantId: String

    @Before
    fun setUp() {
        server = KycServer().start()
        // Set before any launch so the SDK talks to this server.
        System.setProperty(CoreDomainSettings.BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so no later test reaches a stopped server through it.
        System.clearProperty(CoreDomainSettings.BASE_URL_PROPERTY)
    }

    /** Starts the SDK on an applicant with [step] and goes through the intro and consent to it. */
    private fun startAt(step: String) {
        // One step on the level, so the flow goes from consent to that step and then to the status
        // screen.
        val token = server.createApplicant("basic-kyc-level", listOf(step))
        applicantId = server.applicant(token)!!.id
        activity = launchPastConsent(token)
        // Returns only once the Step screen is current, so callers start on the step's own
        // fragment.
        until { activity.viewModel.screen.value is Screen.Step }
    }

    /**
     * Every wait in these tests goes through here; on timeout the message names the view model's
     * current screen.
     */
    private fun until(condition: () -> Boolean) = idleUntil({ "timed out on screen ${activity.viewModel.screen.value}" }, condition = condition)

    private fun view(tag: String): View? = activity.requireViewById<View>(android.R.id.content).findViewWithTag(tag)

    private fun text(tag: String) = (view(tag) as TextView).text.toString()

    private fun clickPrimary() = activity.requireViewById<View>(R.id.sns_primary).performClick()

    private fun awaitStatus() = until { activity.viewModel.screen.value is Screen.Status }

    /** The applicant data form's rows: the [n]th labelled [label], its input and error; the action buttons by text. */
    private fun row(label: String, n: Int = 0): View? = activity.findViewById<ViewGroup>(R.id.sns_form_list)?.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.sns_label)?.text?.startsWith(label) == true }.getOrNull(n)
    }

    /**
     * Throws if the row is absent, so callers first wait for it, as enter does.
     */
    private fun input(label: String, n: Int = 0) = row(label, n)!!.requireViewById<EditText>(R.id.sns_input)

    /**
     * The wait runs first and the text is set after it, so a row drawn later by a re-render is
     * still found. n picks among rows sharing a label, such as repeated Tax number rows.
     */
    private fun enter(label: String, text: String, n: Int = 0) = until { row(label, n) != null }.also { input(label, n).setText(text) }

    /**
     * Like input, this assumes the row exists; the error view's text is empty until a check fails.
     */
    private fun error(label: String, n: Int = 0) = row(label, n)!!.requireViewById<TextView>(R.id.sns_error).text.toString()

    /**
     * Walks the whole form tree depth-first, the list itself included, and keeps Buttons whose
     * text equals text exactly. A missing form gives an empty list, so indexing it then throws.
     */
    private fun buttons(text: String): List<View> = activity.findViewById<ViewGroup>(R.id.sns_form_list)?.let { list ->
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        all(list).filter { it is Button && it.text.toString() == text }
    }.orEmpty()

    /**
     * Idles the main looper after the click so the form's re-render is in place before the next
     * check.
     */
    private fun clickAction(text: String, n: Int = 0) = buttons(text)[n].performClick().also { shadowOf(android.os.Looper.getMainLooper()).idle() }

    @Test
    fun applicantDataIsCheckedThenSavedAndTheFlowGoesOn() {
        startAt("APPLICANT_DATA")
        // The form is drawn once a First name row exists.
        until { row("First name") != null }
        // The fragment in sns_container must implement ApplicantDataOwner, or the cast throws.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as ApplicantDataOwner
        val clickContinue = { screen.requireView().requireViewById<View>(R.id.sns_continue).performClick() }
        // Each first-round value breaks one rule: the last name is missing, the date of birth lies
        // far in the future, the tax number is too short and the email is incomplete.
        enter("First name", "Ada")
        enter("Date of birth", "2990-02-28")
        enter("Tax number", "12345")
        row("Country")!!.findViewWithTag<RadioButton>("FRA").performClick()
        enter("Email", "ada@example")
        clickContinue()
        until { error("Last name") == "This field is required" }
        assertEquals("The value is not valid", error("Date of birth"))
        assertEquals("The value is not valid", error("Tax number"))
        assertEquals("The value is not valid", error("Email"))
        // Validation happens on the device: no PATCH request reached the server.
        assertTrue(server.requests.none { it.startsWith("PATCH") })

        enter("Last name", "Lovelace")
        enter("Date of birth", "1990-02-28")
        enter("Tax number", "12345678901")
        // The emptied optional email is not among the non-null saved values checked at the end.
        enter("Email", "")
        // Further tax numbers: the last one stays while the TIN is required.
        clickAction("Add a tax number")
        until { row("Tax number", 1) != null }
        clickAction("Remove this tax number")
        // With two Tax number rows, the remove click leaves both in place.
        assertTrue(row("Tax number", 1) != null)
        clickAction("Add a tax number")
        until { row("Tax number", 2) != null }
        clickAction("Remove this tax number")
        // With three rows, the remove click brings the count back to two.
        until { row("Tax number", 2) == null }
        // The re-render kept the values already entered.
        assertEquals("Ada", input("First name").text.toString())
        // The second row, index 1, is checked like the first: four digits fail and eleven pass.
        enter("Tax number", "1234", 1)
        clickContinue()
        until { error("Tax number", 1) == "The value is not valid" }
        enter("Tax number", "10987654321", 1)
        clickContinue()
        awaitStatus()
        val saved = server.steps.applicantData.getValue(applicantId)
        // Here the first extra tax number is saved under tin.1 next to tin.
        assertEquals(mapOf("firstName" to "Ada", "lastName" to "Lovelace", "dob" to "1990-02-28", "country" to "FRA", "tin" to "12345678901",
            "tin.1" to "10987654321"), saved.filterValues { it != null })
    }

    @Test
    fun savedTaxNumbersFollowTheTinAndARemovedOneIsCleared() {
        val token = server.createApplicant("basic-kyc-level", listOf("APPLICANT_DATA"))
        applicantId = server.applicant(token)!!.id
        // Seeds saved data with a gap: tin.3 is the only extra key, and the form shows it as the
        // second Tax number row.
        server.steps.applicantData[applicantId] = mutableMapOf("firstName" to "Ada", "lastName" to "Lovelace", "dob" to "1990-02-28",
            "country" to "FRA", "tin" to "12345678901", "tin.3" to "10987654321")
        activity = launchPastConsent(token)
        until { row("Tax number", 1) != null }
        assertEquals("10987654321", input("Tax number", 1).text.toString())
        clickAction("Add a tax number")
        until { row("Tax number", 2) != null }
        // The added third row is saved under the next key after the highest one saved, so tin.3
        // leads to tin.4.
        enter("Tax number", "11111111111", 2)
        // The first Remove button is pressed. The saved map shows that it belonged to the tin.3
        // row, which is cleared, while the new row keeps its value.
        clickAction("Remove this tax number")
        until { row("Tax number", 2) == null }
        (activity.supportFragmentManager.findFragmentById(R.id.sns_container) as ApplicantDataOwner).requireView().requireViewById<View>(R.id.sns_continue).performClick()
        awaitStatus()
        val saved = server.steps.applicantData.getValue(applicantId)
        assertNull(saved["tin.3"])
        assertEquals("11111111111", saved["tin.4"])
    }

    @Test
    fun questionnaireGoesPageByPageAndSendsTheAnswers() {
        startAt("QUESTIONNAIRE")
        // The project's form draws the page: a radio group per select question, a text input per text one.
        until { row("Occupation") != null }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as SNSQuestionnaireFragment
        val clickContinue = { screen.requireView().requireViewById<View>(R.id.sns_continue).performClick() }
        // Continue on an empty page shows the required error and stays on the first page.
        clickContinue()
        until { row("Occupation") != null && error("Occupation") == "This field is required" }
        // Options are found by their value tag, and setting isChecked directly is enough for the
        // form to read the choice.
        row("Occupation")!!.findViewWithTag<RadioButton>("employed").isChecked = true
        enter("Employer", "Analytical Engines Ltd")
        clickContinue()
        // The second page appears only after the first page's answers pass.
        until { row("Source of funds") != null }
        row("Source of funds")!!.findViewWithTag<RadioButton>("savings").isChecked = true
        enter("Expected yearly amount", "50000")
        clickContinue()
        awaitStatus()
        // Answers are grouped by section, then by field id, and every value is a string, the
        // amount included.
        assertEquals(mapOf("employment" to mapOf("occupation" to "employed", "employer" to "Analytical Engines Ltd"),
            "funds" to mapOf("source" to "savings", "amount" to "50000")), server.steps.answers[applicantId])
    }

    @Test
    fun questionnaireSendsTheChoicesOfASeveralChoiceQuestion() {
        // A questionnaire of one page: a required question taking several choices (check boxes on the form).
        server.steps.questionnaire.clear()
        // Replaces all sections with one: a required multiSelect field whose three options are
        // drawn as check boxes tagged by value.
        server.steps.questionnaire["wealth"] = listOf(KycStepsServer.Field("sources", "Sources of wealth", "multiSelect", true, listOf("salary", "inheritance", "business")))
        startAt("QUESTIONNAIRE")
        until { row("Sources of wealth") != null }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as SNSQuestionnaireFragment
        screen.requireView().requireViewById<View>(R.id.sns_continue).performClick()
        until { row("Sources of wealth") != null && error("Sources of wealth") == "This field is required" }
        // A failed check sends nothing.
        assertNull(server.steps.answers[applicantId])
        row("Sources of wealth")!!.findViewWithTag<CheckBox>("salary").isChecked = true
        row("Sources of wealth")!!.findViewWithTag<CheckBox>("business").isChecked = true
        screen.requireView().requireViewById<View>(R.id.sns_continue).performClick()
        awaitStatus()
        // The chosen values go up as one comma-joined string, salary then business.
        assertEquals(mapOf("wealth" to mapOf("sources" to "salary,business")), server.steps.answers[applicantId])
    }

    /** The OTP input on screen once its texts are in, when it is another than [last]. */
    private fun otp(last: Fragment? = null): OtpInputFragment {
        // The input counts as new only if it is not the same instance as last; a non-null
        // resendButton state means its texts are in.
        until { activity.supportFragmentManager.findFragmentById(R.id.sns_container).let { it is OtpInputFragment && it !== last && it.viewModel.stateFlow.value.resendButton != null } }
        return activity.supportFragmentManager.findFragmentById(R.id.sns_container) as OtpInputFragment
    }

    private fun otpText(fragment: OtpInputFragment, id: Int) = fragment.requireView().requireViewById<TextView>(id).text.toString()

    /**
     * Lambdas, so each use looks the view up again after a re-render replaces it; rows gives null
     * while no form is shown.
     */
    private val rows = { activity.findViewById<ViewGroup?>(R.id.sns_form_list) }
    private val esignButton = { activity.requireViewById<View>(R.id.sns_button) }

    /** Starts at the e-sign step and gives the data; the documents to accept are shown. */
    private fun eSignData() {
        startAt("E_SIGN")
        // The project's e-sign screen: its form shows the server's fields, its button sends them.
        until { activity.supportFragmentManager.findFragmentById(R.id.sns_container) is ESignFragment && rows()?.childCount == 2 }
        // The form's first row is the full name and the second is the city.
        rows()!!.getChildAt(0).requireViewById<EditText>(R.id.sns_input).setText("Ada Lovelace")
        // A required field left empty shows its error on the form, and nothing is sent.
        esignButton().performClick()
        until { error("City") == "This field is required" }
        // The first click saved nothing: the full name is still absent from the server's record.
        assertEquals(null, server.steps.esigns.getValue(applicantId).data["fullName"])
        rows()!!.getChildAt(1).requireViewById<EditText>(R.id.sns_input).setText("London")
        esignButton().performClick()
        // A checkbox in the second row means the form now lists the documents to accept.
        until { rows()?.getChildAt(1)?.findViewById<CheckBox>(R.id.sns_checkbox) != null }
    }

    @Test
    fun eSignatureTakesDataAcceptanceAndTheConfirmationCode() {
        eSignData()
        val button = esignButton
        // The documents: the document opens once downloaded; signing waits for the required agreement.
        rows()!!.getChildAt(0).touchables.first { it is Button }.performClick()
        until { shadowOf(activity).peekNextStartedActivity()?.action == android.content.Intent.ACTION_VIEW }
        assertEquals("Agreement for Ada Lovelace", java.io.File(shadowOf(activity).nextStartedActivity.data!!.path!!).readText())
        // Signing stays off until the required checkbox is ticked.
        assertFalse(button().isEnabled)
        rows()!!.getChildAt(1).requireViewById<CheckBox>(R.id.sns_checkbox).performClick()
        until { button().isEnabled }
        button().performClick()
        val first = esignOtp()
        assertEquals("Enter the code sent to +49 *** ***78", otpText(first, R.id.sns_subtitle))
        val code = server.steps.lastCode(applicantId)!!
        // Picks a code that always differs from the one issued: 111111 when the issued code is
        // 000000, else 000000.
        first.pinCode!!.setText(if (code == "000000") "111111" else "000000")
        // A wrong code brings up a new input instance, found through esignOtp(first), which shows
        // the error.
        assertEquals("The code is not valid", otpText(esignOtp(first), R.id.sns_pin_error))
        // The minute goes by: resend asks for a new code, which signs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60))
        val resend = esignOtp().requireView().requireViewById<TextView>(R.id.sns_resend_verification_code)
        until { resend.isEnabled && resend.text.toString() == "Send a new code" }
        resend.performClick()
        // Resend issues a new code, and entering it completes the signature.
        until { server.steps.lastCode(applicantId) != code }
        esignOtp().pinCode!!.setText(server.steps.lastCode(applicantId))
        awaitStatus()
        // The server holds both form fields once the signature is done.
        assertEquals(mapOf("fullName" to "Ada Lovelace", "city" to "London"), server.steps.esigns.getValue(applicantId).data)
    }

    @Test
    fun eSignatureIsRefusedAfterThreeWrongCodes() {
        eSignData()
        rows()!!.getChildAt(1).requireViewById<CheckBox>(R.id.sns_checkbox).performClick()
        until { esignButton().isEnabled }
        esignButton().performClick()
        var input = esignOtp()
        val wrong = if (server.steps.lastCode(applicantId) == "000000") "111111" else "000000"
        // Each wrong code shows the input again with the error, the same error twice included.
        repeat(2) {
            input.pinCode!!.setText(wrong)
            input = esignOtp(input)
            assertEquals("The code is not valid", otpText(input, R.id.sns_pin_error))
        }
        input.pinCode!!.setText(wrong)
        // The third wrong code ends the flow on the Error screen, and the server marks the
        // signature REJECTED.
        until { activity.viewModel.screen.value is Screen.Error }
        assertEquals("REJECTED", server.steps.esigns.getValue(applicantId).status)
    }

    /** The e-sign screen's code input, once it is a new one after [last]. */
    private fun esignOtp(last: Fragment? = null): OtpInputFragment {
        // Like otp, but it looks in sns_child_content, where the e-sign screen hosts its code
        // input.
        until { activity.supportFragmentManager.findFragmentById(R.id.sns_child_content).let { it is OtpInputFragment && it !== last && it.viewModel.stateFlow.value.resendButton != null } }
        return activity.supportFragmentManager.findFragmentById(R.id.sns_child_content) as OtpInputFragment
    }

    /** Location on, the GPS provider on, and [grant] deciding the location permission; the fixes go through Robolectric's LocationManager. */
    private fun locations(grant: Boolean): org.robolectric.shadows.ShadowLocationManager {
        // Setting the capture mode to gps makes the proof-of-residence step open the geo screen.
        server.steps.captureModes["PROOF_OF_RESIDENCE"] = "gps"
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Denying both fine and coarse location leaves the geo screen to request them.
        if (grant) shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        else shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location and the GPS provider are switched on; a test may turn location off again on the
        // returned shadow.
        return shadowOf(app.getSystemService(android.location.LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        }
    }

    /**
     * Casts without a check, so callers first wait for the GeoFragment, as openGeo does.
     */
    private fun geo() = activity.supportFragmentManager.findFragmentById(R.id.sns_container) as GeoFragment

    private fun geoView(id: Int) = geo().requireView().requireViewById<View>(id)

    private fun clickGeo() = geoView(R.id.sns_primary_button).performClick()

    private fun geoText(id: Int) = (geoView(id) as TextView).text.toString()

    /** The address form's text inputs, one a field, in the form's order. */
    private fun addressInputs(): List<EditText> {
        // The form sits inside sns_form_placeholder. Until it is drawn the list is absent and the
        // result is empty, which keeps the size waits polling.
        val list = geoView(R.id.sns_form_placeholder).findViewById<android.view.ViewGroup>(R.id.sns_form_list) ?: return emptyList()
        // Takes one EditText per row, the first found depth-first; rows without one are skipped.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findEditText() }
    }

    private fun View.findEditText(): EditText? = this as? EditText
        ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findEditText() } }

    @Test
    fun gpsProofOfResidenceRefusesAPlaceOutsideThenConfirmsTheAddress() {
        val locations = locations(grant = true)
        openGeo()
        // The first location is refused, and the subtitle names countryNotAllowed.
        at(locations, 51.51, -0.12)
        clickGeo()
        until { geoText(R.id.sns_subtitle) == "This location cannot be used: countryNotAllowed" }

        at(locations, 48.86, 2.35)
        clickGeo()
        // A location in Paris gives four address inputs: town and country are filled in, street
        // and postCode are empty.
        until { addressInputs().size == 4 }
        assertEquals(listOf("", "", "Paris", "FRA"), addressInputs().map { it.text.toString() })
        // Continue with empty fields names the missing ones in the form's subtitle, in form order.
        clickGeo()
        until { geoView(R.id.sns_form_placeholder).findViewById<TextView>(R.id.sns_subtitle)?.text.toString() == "Fill in: street, postCode" }
        addressInputs()[0].setText("1 Rue de Rivoli")
        addressInputs()[1].setText("75001")
        clickGeo()
        awaitStatus()
        // The address is stored for the applicant once all four fields are filled.
        assertEquals(mapOf("street" to "1 Rue de Rivoli", "postCode" to "75001", "town" to "Paris", "country" to "FRA"), server.steps.residences[applicantId])
    }

    /** The location permission the geo screen asked the system for; [grant] answers the prompt, granting precise location or denying both. */
    private fun answerLocationPrompt(grant: Boolean) {
        // Waits for the screen's permission request, which must ask for fine then coarse location.
        until { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        // The shadow application gets the grant before the result is delivered, so a permission
        // check made on the result already sees it.
        if (grant) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // Results use the PackageManager values 0 for granted and -1 for denied: granting gives 0
        // for fine and -1 for coarse, and denying gives -1 for both.
        val answers = request.requestedPermissions.map { if (grant && it == android.Manifest.permission.ACCESS_FINE_LOCATION) 0 else -1 }.toIntArray()
        // Delivered straight to the activity, as the system does after the prompt.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers)
    }

    /** The settings dialog the geo screen shows, once its message is [message]. */
    private fun settingsDialog(message: String): android.app.AlertDialog {
        // Polls the latest AlertDialog until it is showing with this message.
        until { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message.toString() == message } == true }
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * Idles after the click so whatever the button starts is under way before the next check.
     */
    private fun android.app.AlertDialog.click(which: Int) = getButton(which).performClick().also { shadowOf(android.os.Looper.getMainLooper()).idle() }

    /** The user comes back from the system settings: the screen pauses and resumes. */
    private fun backFromSettings(action: String) {
        // The dialog's positive button must have started a settings screen with this action;
        // reading the intent consumes it.
        assertEquals(action, shadowOf(activity).nextStartedActivity.action)
        // Pauses and then resumes the activity, as a return from settings does; the tests then
        // expect the waiting location to reach the form.
        android.app.Instrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
    }

    /**
     * Simulates a GPS location stamped with the current wall clock and the elapsed-realtime clock.
     */
    private fun at(locations: org.robolectric.shadows.ShadowLocationManager, lat: Double, lon: Double) = locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
    })

    /** Starts at the geo step and waits for its screen. */
    private fun openGeo() {
        startAt("PROOF_OF_RESIDENCE")
        // Waits for the fragment's view and then for the button text Continue, so the screen's
        // state is bound before any click.
        until { activity.supportFragmentManager.findFragmentById(R.id.sns_container) is GeoFragment && geo().view != null }
        until { geoText(R.id.sns_primary_button) == "Continue" }
    }

    /** Opens the geo step without the location permission, the device in Paris, and asks for the fix. */
    private fun askForTheFixInParis() {
        // The permission is denied and a location is simulated before the click, so the click
        // meets the prompt first.
        val locations = locations(grant = false)
        openGeo()
        at(locations, 48.86, 2.35)
        clickGeo()
    }

    @Test
    fun gpsProofOfResidenceAsksForTheLocationPermissionThenSendsTheFix() {
        askForTheFixInParis()
        // Granting at the prompt lets the waiting location through to the address form.
        answerLocationPrompt(grant = true)
        until { addressInputs().size == 4 }
        assertEquals(listOf("", "", "Paris", "FRA"), addressInputs().map { it.text.toString() })
    }

    @Test
    fun gpsProofOfResidenceDeniedAtThePromptIsGrantedInTheAppSettings() {
        askForTheFixInParis()
        answerLocationPrompt(grant = false)
        // A denied prompt leads to the settings dialog, whose positive button opens the app's
        // settings.
        settingsDialog("Location access is off: turn it on in the settings").click(android.content.DialogInterface.BUTTON_POSITIVE)
        // Only coarse location is granted in the settings, and the location still arrives after
        // the return.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        backFromSettings(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        until { addressInputs().size == 4 }
    }

    @Test
    fun gpsProofOfResidenceWithLocationOffOffersTheLocationSettings() {
        // Location is off before the screen opens, so the click shows the settings dialog instead
        // of the prompt.
        val locations = locations(grant = true).apply { setLocationEnabled(false) }
        openGeo()
        clickGeo()
        settingsDialog("Location access is off: turn it on in the settings").click(android.content.DialogInterface.BUTTON_POSITIVE)
        locations.setLocationEnabled(true)
        // Location is back on and a position is waiting before the return from settings.
        at(locations, 48.86, 2.35)
        backFromSettings(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        until { addressInputs().size == 4 }
    }

    @Test
    fun gpsProofOfResidenceWithoutTheLocationPermissionAsksForIt() {
        locations(grant = false)
        openGeo()
        clickGeo()
        answerLocationPrompt(grant = false)
        // Declining the settings dialog leaves the screen asking to try again, and nothing is
        // stored for the applicant.
        settingsDialog("Location access is off: turn it on in the settings").click(android.content.DialogInterface.BUTTON_NEGATIVE)
        until { geoText(R.id.sns_subtitle) == "Allow location access, then try again" }
        assertEquals("Try again", geoText(R.id.sns_primary_button))
        assertNull(server.steps.residences[applicantId])
    }
}
