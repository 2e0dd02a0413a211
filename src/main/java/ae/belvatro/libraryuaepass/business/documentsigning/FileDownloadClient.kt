/*
 * Downloads a file over HTTP with a bearer token, using its own OkHttp client with a one-minute
 * connect timeout and a two-minute read timeout. The request is enqueued, so downloadDocument
 * returns at once and the handler is called later from OkHttp's callback. Transport errors and
 * non-2xx statuses both reach handleFailedResponse, and a 2xx body reaches handleSuccessResponse
 * as bytes.
 */
package ae.belvatro.libraryuaepass.business.documentsigning

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

class FileDownloadClient {
    
    private val client: OkHttpClient
    
    init {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES)
        clientBuilder.readTimeout(2, TimeUnit.MINUTES)
        
        client = clientBuilder.build()
    }
    
    fun downloadDocument(
        context: Context,
        url: String,
        accessToken: String,
        handler: ByteResponseHandler
    ) {
        val httpRequest = Request.Builder().url(url)
        httpRequest.addHeader("Authorization", "Bearer $accessToken")
        
        client.newCall(httpRequest.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.handleFailedResponse(e)
            }
            
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // bytes() reads the whole body into memory, and the handler gets null if the
                    // response has no body.
                    handler.handleSuccessResponse(response.body?.bytes())
                } else {
                    // A non-2xx status is wrapped in an IOException so the handler sees network
                    // and HTTP failures the same way, for example "HTTP 404: ..." for a missing
                    // file.
                    handler.handleFailedResponse(IOException("HTTP ${response.code}: ${response.message}"))
                }
            }
        })
    }
}
