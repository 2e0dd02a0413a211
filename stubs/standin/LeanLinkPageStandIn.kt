// Stand-in for the bank link SDK's hosted loader page (its CDN can't be had): serves
// /link/loader/prod/{country}/latest/lean-sdk.html on 127.0.0.1 and answers each request the way
// the page ends a flow, by redirecting to leanlink://callback with the result for the method the
// URL asked for. It keeps the customers' connections, beneficiaries and payments it was given.
// Point the SDK at it with the system property lean.loader.origin=origin().
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder

class LeanLinkPageStandIn : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Bank connected per customer id. */
    val connections = HashMap<String, String>()
    /** Payment destination ids added per customer id. */
    val beneficiaries = HashMap<String, MutableList<String>>()
    val payments = ArrayList<String>()

    init {
        server.createContext("/link/loader/") { exchange -> answer(exchange) }
        server.start()
    }

    fun origin() = "http://127.0.0.1:${server.address.port}"

    private fun answer(exchange: HttpExchange) {
        val query = parse(exchange.requestURI.rawQuery.orEmpty())
        val result = synchronized(this) { run(query) }
        val location = "leanlink://callback?" + result.entries.joinToString("&") { (k, v) ->
            "$k=${URLEncoder.encode(v, "UTF-8")}"
        }
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }

    private fun run(query: Map<String, List<String>>): Map<String, String> {
        fun one(key: String) = query[key]?.firstOrNull().orEmpty()
        // Any non-empty app_token is accepted; it is never looked up against a registered app, as
        // the hosted page's service does before a flow starts.
        if (one("app_token").isEmpty()) return failure("INVALID_APP_TOKEN", "Missing app token")
        val customer = one("customer_id")
        return when (one("method")) {
            "connect" -> {
                if (customer.isEmpty()) return failure("ERROR", "Missing customer_id")
                val bank = one("bank_identifier").ifEmpty { "LEANMB1" }
                connections[customer] = bank
                mapOf(
                    "status" to "SUCCESS",
                    "message" to "Connected with ${(query["permissions"] ?: emptyList()).joinToString(",")}",
                    "bank_identifier" to bank,
                    "bank_is_supported" to "true",
                )
            }
            "createBeneficiary" -> {
                val bank = connections[customer] ?: return failure("ERROR", "Customer has no connected bank")
                val destination = one("payment_destination_id").ifEmpty { "destination-${beneficiaries.size + 1}" }
                beneficiaries.getOrPut(customer) { ArrayList() }.add(destination)
                mapOf(
                    "status" to "SUCCESS",
                    "message" to "Beneficiary $destination added",
                    "bank_identifier" to bank,
                    "bank_is_supported" to "true",
                )
            }
            "pay" -> {
                // No payment intent is looked up and nothing is charged: any payment_intent_id, or
                // a made-up one, is reported as authorised.
                val payment = one("payment_intent_id").ifEmpty { "payment-${payments.size + 1}" }
                payments.add(payment)
                mapOf("status" to "SUCCESS", "message" to "Payment $payment authorised")
            }
            "captureRedirect" -> {
                val code = one("granular_status_code")
                if (code.isEmpty() || code == "SUCCESS") {
                    mapOf("status" to "SUCCESS", "message" to "Consent ${one("consent_attempt_id")} captured")
                } else {
                    mapOf("status" to "ERROR", "message" to one("status_additional_info"), "secondary_status" to code)
                }
            }
            else -> failure("ERROR", "Unsupported method ${one("method")}")
        }
    }

    private fun failure(status: String, message: String) = mapOf("status" to status, "message" to message)

    private fun parse(raw: String): Map<String, List<String>> = raw.split('&').filter { it.isNotEmpty() }
        .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        .groupBy({ it.first }, { it.second })

    override fun close() = server.stop(0)
}
