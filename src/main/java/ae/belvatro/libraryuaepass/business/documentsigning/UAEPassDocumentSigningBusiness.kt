/*
 * Drives the document signing API: each public method builds its form parts, calls a method on
 * detailInterface and passes the Call to the inherited enqueue with a SigningCallback. The shared
 * client comes from BaseBusiness and is assigned in init. downloadDocument and
 * uploadFileForSigning add headers to that client before their calls. setAPIBaseURL points the
 * client at another base URL and rebuilds detailInterface, so it must run before any call that
 * needs that URL. handleMultipleDocuments sends one initiateSigningRequest per file and gathers
 * the answers into one callback.
 */
package ae.belvatro.libraryuaepass.business.documentsigning

import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.documentsigning.model.DocumentSigningRequestParams
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import ae.belvatro.libraryuaepass.business.BaseBusiness
import ae.belvatro.libraryuaepass.business.SigningCallback
import ae.belvatro.libraryuaepass.business.SigningError
import ae.belvatro.libraryuaepass.business.SigningResult
import unnamed.UaePassUrls
import java.io.File

class UAEPassDocumentSigningBusiness(
    private val environment: Environment,
    clientId: String
) : BaseBusiness() {
    
    companion object {
        private val TAG = UAEPassDocumentSigningBusiness::class.java.name
    }
    
    /**
     * This is a var because setAPIBaseURL replaces it. Requests made afterwards go to the new base
     * URL.
     */
    private var detailInterface: UAEPassDocumentSigningInterface
    
    init {
        val serverRegion = UaePassUrls.DEFAULT_SERVER_TYPE
        val baseUrl = UaePassUrls.getServerUrl(environment, serverRegion, false)
        
        // The inherited client is assigned before createRequester reads it. The false argument
        // selects the non-esign base URL at start-up.
        client = UAEPassDocumentSigningHttpClient(baseUrl, clientId)
        detailInterface = client.createRequester(UAEPassDocumentSigningInterface::class.java)
    }
    
    /**
     * Only the exact string "startSignatureProcess" selects the esign base URL. Any other name,
     * including one with different letter case, selects the default.
     */
    private fun checkIfEsignAPI(currentAPI: String): Boolean {
        return currentAPI == "startSignatureProcess"
    }
    
    fun completeSigningProcess(
        certType: String,
        accessToken: String,
        digestAlgorithm: String,
        signIdentityId: String,
        txId: String,
        callback: SigningCallback
    ) {
        // Each value becomes its own text/plain part, matching the @Part parameters of the
        // interface method.
        val digestAlgorithmBody = digestAlgorithm.toRequestBody("text/plain".toMediaTypeOrNull())
        val signIdentityIdBody = signIdentityId.toRequestBody("text/plain".toMediaTypeOrNull())
        val txIdBody = txId.toRequestBody("text/plain".toMediaTypeOrNull())
        
        Log.d("UAEPassProcess", "Sign Identity ID: $signIdentityId, TX ID: $txId")

        // The access token is sent in the X-SIGN-ACCESSTOKEN header, not as a bearer Authorization
        // header.
        val call = detailInterface.completeSigningProcess(
            accessToken,
            certType,
            digestAlgorithmBody,
            signIdentityIdBody,
            txIdBody
        )
        enqueue(call, callback)
    }
    
    fun downloadDocument(
        context: Context,
        accessToken: String,
        documentUrl: String,
        callback: DownloadCallback
    ) {
        // isBlank covers both empty and whitespace-only URLs, so "  " calls onEmptyUrl and sends
        // no request.
        if (documentUrl.isBlank()) {
            callback.onEmptyUrl()
            return
        }

        Log.d("UAEPassDownload", "=== DOWNLOAD REQUEST DEBUG ===")
        Log.d("UAEPassDownload", "Document URL         : $documentUrl")
        Log.d("UAEPassDownload", "Access Token (first 10): ${accessToken.take(10)}...")
        Log.d("UAEPassDownload", "==============================")

        // The bearer header is added to the shared client before the call is made, rather than
        // being passed as a parameter of this request.
        client.addHeader("Authorization", "Bearer $accessToken")

        // documentUrl goes through @Url, so a full absolute URL replaces the client's base URL for
        // this call.
        detailInterface.downloadDocument(documentUrl).enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                val raw = response.raw()
                // For a non-2xx status, Retrofit leaves body() null. The status is reported
                // instead, for example "Download failed: HTTP 403: Forbidden".
                if (!raw.isSuccessful) {
                    val errorMsg = "HTTP ${raw.code}: ${raw.message}"
                    Log.e("UAEPassDownload", "Download failed — $errorMsg")
                    callback.onFailure("Download failed: $errorMsg")
                    return
                }
                // bytes() loads the whole document into memory. A 2xx response with no body is
                // reported as "Empty response".
                val bytes = response.body()?.bytes()
                Log.d("UAEPassDownload", "Download success: ${bytes?.size ?: 0} bytes")
                if (bytes != null) {
                    callback.onResponse(context, UAEPassDownloadItem(documentUrl, bytes))
                } else {
                    callback.onFailure("Empty response")
                }
            }

            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                Log.e("UAEPassDownload", "Download network error: ${t.message}", t)
                // t.message can be null, so onFailure may receive null.
                callback.onFailure(t.message)
            }
        })
    }
    
    /**
     * Every document is sent; completion is reached once results plus errors equal
     * documents.size. An empty list fires no callback.
     */
    fun handleMultipleDocuments(
        certType: String,
        signIdentityId: String,
        txId: String,
        documents: List<File>,
        digestAlgorithm: String,
        callback: SigningCallback
    ) {
        // Both lists are shared by every per-document callback, and the completion check adds
        // their sizes. With 3 files where 2 succeed and 1 fails, the final event decides the
        // outcome. A success last sends both URLs to onResponse, and a failure last sends only
        // that error to onFailure.
        val signedDocUrls = mutableListOf<String>()
        val errors = mutableListOf<String>()
        
        documents.forEach { document ->
        initiateSigningRequest(certType, digestAlgorithm, signIdentityId, txId, document, object : SigningCallback {
            override fun onResponse(result: SigningResult?) {
                // A null result or null data adds to neither list, so the total never reaches
                // documents.size and no callback fires. string() consumes the body.
                result?.data?.let { body ->
                    val responseBody = (body as ResponseBody).string()
                    
                    signedDocUrls.add(responseBody)
                    
                    if (signedDocUrls.size + errors.size == documents.size) {
                        // The combined result takes code and flag from whichever success arrived
                        // last, with every URL collected so far.
                        callback.onResponse(SigningResult(result.code, signedDocUrls, result.flag))
                    }
                    
                    Log.d("ExtractedURL", "Signed URL: $responseBody")
                }
            }
            
            override fun onFailure(error: SigningError) {
                errors.add("Error signing document ${document.name}: ${error.message}")
                if (signedDocUrls.size + errors.size == documents.size) {
                    callback.onFailure(error)
                }
            }
        })
        }
    }
    
    /**
     * certType goes in the query string, the three values go as text/plain parts, and the file is
     * sent as a part named "file" under its own file name.
     */
    fun initiateSigningRequest(
        certType: String,
        digestAlgorithm: String,
        signIdentityId: String,
        txId: String,
        file: File,
        callback: SigningCallback
    ) {
        val digestAlgorithmBody = digestAlgorithm.toRequestBody("text/plain".toMediaTypeOrNull())
        val signIdentityIdBody = signIdentityId.toRequestBody("text/plain".toMediaTypeOrNull())
        val txIdBody = txId.toRequestBody("text/plain".toMediaTypeOrNull())
        val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val bodyPart = MultipartBody.Part.createFormData("file", file.name, body)
        
        val call = detailInterface.initiateSigningRequest(
            certType,
            digestAlgorithmBody,
            signIdentityIdBody,
            txIdBody,
            bodyPart
        )
        enqueue(call, callback)
    }
    
    /**
     * This changes the shared client's base URL and rebuilds detailInterface. Calls made before it
     * keep using the old URL.
     */
    fun setAPIBaseURL(currentAPI: String) {
        val isEsignAPI = checkIfEsignAPI(currentAPI)
        val serverRegion = UaePassUrls.DEFAULT_SERVER_TYPE
        val baseUrl = UaePassUrls.getServerUrl(environment, serverRegion, isEsignAPI)
        client.setBaseURL(baseUrl)
        detailInterface = client.createRequester(UAEPassDocumentSigningInterface::class.java)
    }
    
    fun startSignatureProcess(certType: String, callback: SigningCallback) {
        val call = detailInterface.startSignatureProcess(certType)
        enqueue(call, callback)
    }
    
    fun uploadFileForSigning(
        headers: Map<String, String>,
        file: File,
        requestJson: DocumentSigningRequestParams,
        callback: SigningCallback
    ) {
        // The parameters are serialised to JSON by Gson but sent as text/plain in the "process"
        // part. The file is sent as the "document" part.
        val gsonJson = Gson().toJson(requestJson)
        val processBody = gsonJson.toRequestBody("text/plain".toMediaTypeOrNull())
        val documentBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        
        // Each map entry is added to the shared client before the call is built.
        headers.forEach { (key, value) -> client.addHeader(key, value) }
        
        val call = detailInterface.createDocSignatureProcess(processBody, documentBody)
        enqueue(call, callback)
    }
}
