/*
 * Robolectric tests that drive the SDK's configuration, token, profile and document-signing
 * classes end to end against a local HTTP server, whose address is set in the uaepass.base.url
 * system property. await bridges each callback API to a CompletableFuture, so every step blocks
 * until its callback fires. The helpers chain into a login: configure fetches the endpoints,
 * authorize plays the approval page and pulls the code out of the redirect, exchange trades that
 * code for a token, and accessToken runs all three in order.
 */
package ae.belvatro.libraryuaepass

import ae.belvatro.libraryuaepass.business.BusinessResponse
import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.ResponseCallback
import ae.belvatro.libraryuaepass.business.SigningCallback
import ae.belvatro.libraryuaepass.business.SigningError
import ae.belvatro.libraryuaepass.business.SigningResult
import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassConfigurationModel
import ae.belvatro.libraryuaepass.business.configuration.UAEPassConfigurationBusiness
import ae.belvatro.libraryuaepass.business.documentsigning.ByteResponseHandler
import ae.belvatro.libraryuaepass.business.documentsigning.FileDownloadClient
import ae.belvatro.libraryuaepass.business.documentsigning.UAEPassDocumentSigningBusiness
import ae.belvatro.libraryuaepass.business.documentsigning.model.ClientCredentialsTokenResponse
import ae.belvatro.libraryuaepass.business.documentsigning.model.DocSignatureProcessModel
import ae.belvatro.libraryuaepass.business.documentsigning.model.DocumentSigningRequestParams
import ae.belvatro.libraryuaepass.business.documentsigning.model.SignerBean
import ae.belvatro.libraryuaepass.business.documentsigning.model.TimestampBean
import ae.belvatro.libraryuaepass.business.documentsigning.model.ViewsBean
import ae.belvatro.libraryuaepass.business.profile.UAEPassProfileBusiness
import ae.belvatro.libraryuaepass.business.profile.model.ProfileModel
import ae.belvatro.libraryuaepass.business.profile.model.UAEPassProfileRequestByAccessCodeModel
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.UaePassServerStandIn
import unnamed.TokenRequests

@RunWith(RobolectricTestRunner::class)
class UaePassSdkTest {
    /**
     * The property is set while this field initializes, before any test body builds an SDK object.
     * JUnit creates a new instance for each test, so each test gets its own server, and tearDown
     * clears the property and closes the server.
     */
    private val server = UaePassServerStandIn().also { System.setProperty("uaepass.base.url", it.baseUrl()) }
    private val env = Environment.STAGING

    @After
    fun tearDown() {
        System.clearProperty("uaepass.base.url")
        server.close()
    }

    /**
     * Runs block with a fresh future and waits at most 20 seconds. A callback that never fires
     * makes get throw TimeoutException instead of hanging the test.
     */
    private fun <T> await(block: (CompletableFuture<T>) -> Unit): T =
        CompletableFuture<T>().also(block).get(20, TimeUnit.SECONDS)

    /**
     * Success and failure both complete the future, so a test tells them apart by the response's
     * flag and code rather than by an exception.
     */
    private fun responses(f: CompletableFuture<BusinessResponse>) = object : ResponseCallback {
        override fun onResponse(response: BusinessResponse) { f.complete(response) }
        override fun onFailure(response: BusinessResponse) { f.complete(response) }
    }

    private fun signing(f: CompletableFuture<Any?>) = object : SigningCallback {
        // On success the future holds the response body read as a String; on failure it holds the
        // SigningError itself.
        override fun onResponse(result: SigningResult?) { f.complete((result?.data as ResponseBody).string()) }
        override fun onFailure(error: SigningError) { f.complete(error) }
    }

    private fun configure(environment: Environment = env) = await<BusinessResponse> {
        UAEPassConfigurationBusiness(environment).getConfiguration("client", responses(it))
    }.data as UAEPassConfigurationModel

    /** The UAE Pass app's part: the user approves, the authorize page redirects with a code. */
    private fun authorize(config: UAEPassConfigurationModel): String {
        val url = config.authorizationEndpoint + "?client_id=client&redirect_uri=app%3A%2F%2Fsuccess&state=s1&response_type=code&scope=openid"
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        return connection.getHeaderField("Location").substringAfter("code=").substringBefore('&')
    }

    private fun exchange(code: String) = await<BusinessResponse> {
        TokenRequests.requestToken(UAEPassProfileRequestByAccessCodeModel(env, "client", "app://success", code, "s1"), responses(it))
    }

    private fun accessToken() = (exchange(authorize(configure())).data as ClientCredentialsTokenResponse).accessToken

    @Test
    fun profileByAccessCodeAndByAccessToken() {
        val config = configure()
        // A DEV fetch sits between two staging fetches. Its token endpoint must end in
        // oauth2/token, and the staging fetch after it must still complete. The login uses the
        // configuration from the first fetch.
        assertTrue(configure(Environment.DEV).tokenEndpoint.endsWith("oauth2/token"))
        configure()

        val code = authorize(config)
        val token = exchange(code).data as ClientCredentialsTokenResponse
        val profile = await<BusinessResponse> { UAEPassProfileBusiness(env, token.accessToken).getProfile(responses(it)) }
        assertEquals("Test User", (profile.data as ProfileModel).fullnameEN)

        // Exchanging the same code a second time must fail, with flag false and code 400. A forged
        // bearer token on the profile call must get 401.
        val reused = exchange(code)
        assertFalse(reused.flag)
        assertEquals(400, reused.code)
        val stranger = await<BusinessResponse> { UAEPassProfileBusiness(env, "forged").getProfile(responses(it)) }
        assertEquals(401, stranger.code)
    }

    @Test
    fun documentIsStartedRequestedSignedAndDownloaded() {
        val token = accessToken()
        val business = UAEPassDocumentSigningBusiness(env, "client")
        business.setAPIBaseURL("startSignatureProcess")
        // The start response is JSON holding txId and signIdentityId. Both are passed unchanged to
        // every later signing call for this document.
        val started = JSONObject(await<Any?> { business.startSignatureProcess("advanced", signing(it)) } as String)
        val tx = started.getString("txId")
        val identity = started.getString("signIdentityId")
        val file = File.createTempFile("doc", ".pdf").apply { writeText("%PDF-1.4 contract") }
        // The response body to the upload of the temporary PDF is the URL the signed document is
        // downloaded from later.
        val url = await<Any?> { business.initiateSigningRequest("advanced", "SHA-256", identity, tx, file, signing(it)) } as String

        // A forged token must be refused with 401 without spoiling the transaction. The real token
        // then completes the same txId, and its success shows up in the downloaded bytes.
        val refused = await<Any?> { business.completeSigningProcess("advanced", "forged", "SHA-256", identity, tx, signing(it)) }
        assertEquals(401, (refused as SigningError).code)
        await<Any?> { business.completeSigningProcess("advanced", token, "SHA-256", identity, tx, signing(it)) }

        // A failed download completes the future exceptionally, so get throws. The bytes must
        // begin with the original text followed by a signature line naming the level and the hash.
        val bytes = await<ByteArray?> {
            FileDownloadClient().downloadDocument(RuntimeEnvironment.getApplication(), url, token, object : ByteResponseHandler {
                override fun handleSuccessResponse(bytes: ByteArray?) { it.complete(bytes) }
                override fun handleFailedResponse(e: IOException) { it.completeExceptionally(e) }
            })
        }!!.toString(Charsets.UTF_8)
        assertTrue(bytes.startsWith("%PDF-1.4 contract\n%signature UAEPASS-1 advanced SHA-256 "))

        // The process type and the nested lists are passed as given. The returned model must echo
        // the process type, and its first document's URL, fetched with the same bearer token, must
        // serve the unsigned original text.
        val params = DocumentSigningRequestParams("urn:safelayer:eidas:processes:document:sign:esigp", SignerBean(), "app://done",
            ViewsBean(), TimestampBean(), listOf(listOf("label")), listOf("en"))
        val process = await<Any?> {
            business.uploadFileForSigning(mapOf("Authorization" to "Bearer $token"), file, params, object : SigningCallback {
                override fun onResponse(result: SigningResult?) { it.complete(result?.data) }
                override fun onFailure(error: SigningError) { it.complete(error) }
            })
        } as DocSignatureProcessModel
        assertEquals("urn:safelayer:eidas:processes:document:sign:esigp", process.processType)
        assertEquals("%PDF-1.4 contract", URL(process.documents!![0].url).openConnection()
            .apply { setRequestProperty("Authorization", "Bearer $token") }.getInputStream().readBytes().toString(Charsets.UTF_8))
    }
}
