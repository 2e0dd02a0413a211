/*
 * Walks the SDK's profile and document-signing calls end to end against a base URL taken from a
 * system property. Each asynchronous SDK call becomes a blocking step through await, which hands a
 * fresh future to the call and waits on it; the data and signing callbacks complete that future
 * with the call's payload or fail it with the code and message. Each step feeds the next: the
 * configuration gives the authorize endpoint, its redirect gives the access code, the code gives
 * the token, and the token serves both profile reads and the signing and download.
 */
package com.velrilio.trading;

import ae.belvatro.libraryuaepass.business.BusinessResponse;
import ae.belvatro.libraryuaepass.business.Environment;
import ae.belvatro.libraryuaepass.business.ResponseCallback;
import ae.belvatro.libraryuaepass.business.SigningCallback;
import ae.belvatro.libraryuaepass.business.SigningError;
import ae.belvatro.libraryuaepass.business.SigningResult;
import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassConfigurationModel;
import ae.belvatro.libraryuaepass.business.configuration.UAEPassConfigurationBusiness;
import ae.belvatro.libraryuaepass.business.documentsigning.DownloadCallback;
import ae.belvatro.libraryuaepass.business.documentsigning.UAEPassDocumentSigningBusiness;
import ae.belvatro.libraryuaepass.business.documentsigning.UAEPassDownloadItem;
import ae.belvatro.libraryuaepass.business.documentsigning.model.ClientCredentialsTokenResponse;
import ae.belvatro.libraryuaepass.business.profile.UAEPassProfileBusiness;
import ae.belvatro.libraryuaepass.business.profile.model.UAEPassProfileRequestByAccessCodeModel;
import ae.belvatro.libraryuaepass.business.profile.model.UAEPassProfileRequestByAccessTokenModel;
import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.UaePassServerStandIn;
import unnamed.TokenRequests;

/**
 * An example of the UAE Pass SDK's calls that no plugin makes, run under Robolectric as the start
 * runs: the profile by access code and by access token, and a document's signing (start, request,
 * sign, download). It uses the UAE Pass stand-in, unless -Duaepass.base.url=... is given:
 * mvn -B -q test-compile exec:java -Dexec.mainClass=com.velrilio.trading.UaePassExample
 */
@RunWith(RobolectricTestRunner.class)
public class UaePassExample {

    private static final String CLIENT = "velrilio_mobile";
    private static final String REDIRECT = "velrilio://uaepass";

    /**
     * Runs the class through JUnitCore so the Robolectric runner still applies when started from a
     * main method, prints each failure's trace and turns the outcome into the exit status.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(UaePassExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Blocks for at most 20 seconds; a callback failure surfaces as an ExecutionException from
     * get, and a call that never answers as a TimeoutException.
     */
    private static <T> T await(Consumer<CompletableFuture<T>> call) throws Exception {
        CompletableFuture<T> future = new CompletableFuture<>();
        call.accept(future);
        return future.get(20, TimeUnit.SECONDS);
    }

    /** The call's data; its failure ends the example. */
    private static ResponseCallback data(CompletableFuture<Object> future) {
        return new ResponseCallback() {
            @Override public void onResponse(BusinessResponse response) { future.complete(response.getData()); }
            @Override public void onFailure(BusinessResponse response) { future.completeExceptionally(new IllegalStateException(response.getCode() + " " + response.getData())); }
        };
    }

    /**
     * Same contract as data, for the signing calls, whose failures carry a message rather than a
     * payload.
     */
    private static SigningCallback signing(CompletableFuture<Object> future) {
        return new SigningCallback() {
            @Override public void onResponse(SigningResult result) { future.complete(result.getData()); }
            @Override public void onFailure(SigningError error) { future.completeExceptionally(new IllegalStateException(error.getCode() + " " + error.getMessage())); }
        };
    }

    /**
     * Reads the whole OkHttp response body as a string, which consumes it; any other payload type
     * fails with a ClassCastException.
     */
    private static String text(Object body) throws Exception {
        return ((ResponseBody) body).string();
    }

    @Test
    public void run() throws Exception {
        // A base URL given with -D is kept; only when none is set is the local server's base URL
        // used.
        if (System.getProperty("uaepass.base.url") == null) {
            System.setProperty("uaepass.base.url", new UaePassServerStandIn().baseUrl());
        }
        Environment env = Environment.STAGING.INSTANCE;
        // The explicit Object type argument is needed because the callback helpers take a
        // CompletableFuture<Object>, so the result comes back as Object and is cast.
        UAEPassConfigurationModel config = (UAEPassConfigurationModel) UaePassExample.<Object>await(
            f -> new UAEPassConfigurationBusiness(env).getConfiguration(CLIENT, data(f)));

        // The UAE Pass app's part: the user approves, and the authorize page redirects with an access code.
        URL authorize = new URL(config.getAuthorizationEndpoint() + "?client_id=" + CLIENT + "&redirect_uri=" + Uri.encode(REDIRECT)
            + "&state=s1&response_type=code&scope=" + Uri.encode("urn:uae:digitalid:profile openid"));
        HttpURLConnection connection = (HttpURLConnection) authorize.openConnection();
        // Redirects are not followed, so the Location header of the redirect itself can be read
        // and its code parameter taken.
        connection.setInstanceFollowRedirects(false);
        String code = Uri.parse(connection.getHeaderField("Location")).getQueryParameter("code");

        // The profile by access code: the code is exchanged for an access token, which reads the profile.
        UAEPassProfileRequestByAccessCodeModel byCode = new UAEPassProfileRequestByAccessCodeModel(env, CLIENT, REDIRECT, code, "s1");
        ClientCredentialsTokenResponse token = (ClientCredentialsTokenResponse) UaePassExample.<Object>await(
            f -> TokenRequests.INSTANCE.requestToken(byCode, data(f)));
        Object profile = await(f -> new UAEPassProfileBusiness(byCode.getEnvironment(), token.getAccessToken()).getProfile(data(f)));
        System.out.println("profile by access code: " + profile);

        // The profile by an access token the app holds.
        UAEPassProfileRequestByAccessTokenModel byToken = new UAEPassProfileRequestByAccessTokenModel(env, CLIENT, token.getAccessToken(), "s2");
        // The same token from the code exchange is reused, with its own state "s2".
        profile = await(f -> new UAEPassProfileBusiness(byToken.getEnvironment(), byToken.getAccessToken()).getProfile(data(f)));
        System.out.println("profile by access token: " + profile);

        // Signing a document: start, request (the document goes up), sign (with the access token), download.
        UAEPassDocumentSigningBusiness signer = new UAEPassDocumentSigningBusiness(env, CLIENT);
        signer.setAPIBaseURL("startSignatureProcess");
        // The start answer is JSON whose txId and signIdentityId identify the transaction in every
        // later signing call.
        JSONObject started = new JSONObject(text(await(f -> signer.startSignatureProcess("advanced", signing(f)))));
        String txId = started.getString("txId");
        String identity = started.getString("signIdentityId");
        File document = File.createTempFile("contract", ".pdf");
        // A few bytes with a PDF header serve as the document to upload.
        Files.write(document.toPath(), "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8));
        // The request's body text is kept as the URL the signed document is later downloaded from.
        String documentUrl = text(await(f -> signer.initiateSigningRequest("advanced", "SHA-256", identity, txId, document, signing(f))));
        // The completion result is not used; only its success matters before downloading.
        await(f -> signer.completeSigningProcess("advanced", token.getAccessToken(), "SHA-256", identity, txId, signing(f)));
        // Each of the three download outcomes settles the future: an empty URL or a failure fails
        // it, and a response yields the item's bytes.
        byte[] signed = (byte[]) UaePassExample.<Object>await(f -> signer.downloadDocument(RuntimeEnvironment.getApplication(), token.getAccessToken(), documentUrl,
            new DownloadCallback() {
                @Override public void onEmptyUrl() { f.completeExceptionally(new IllegalStateException("no document URL")); }
                @Override public void onResponse(Context context, UAEPassDownloadItem item) { f.complete(item.getBytes()); }
                @Override public void onFailure(String message) { f.completeExceptionally(new IllegalStateException(message)); }
            }));
        System.out.println("signed document (" + signed.length + " bytes):");
        System.out.println(new String(signed, StandardCharsets.UTF_8));
    }
}
