package com.ixrevan.sns.internal.features.data.repository.sumsubid;

import kotlinx.serialization.json.JsonObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The reusable ID's server calls: the code sent to the ID's email, its confirmation (which signs
 * the ID in: the token of the calls after it), the ID's terms, its documents and their sharing
 * with this verification.
 */
public interface SumsubIdDataSource {

    /** Sends a code to {"email"}; answers {"codeLength"}. */
    @POST("resources/sdk/sumsubId/authCode")
    Call<JsonObject> requestAuthCode(@Body JsonObject email);

    /** Checks {"email", "code"}; answers {"token", "agreementsAccepted"}. */
    @POST("resources/sdk/sumsubId/authCode/confirm")
    Call<JsonObject> confirmAuthCode(@Body JsonObject code);

    /** A one-time code that signs the ID's web pages in; answers {"code"}. */
    @POST("resources/sdk/sumsubId/oauthCode")
    Call<JsonObject> fetchOAuthCode(@Header("X-Sumsub-Id-Token") String token);

    /** The ID's terms: {"title", "text", "url"}. */
    @GET("resources/sdk/sumsubId/agreements")
    Call<JsonObject> getAgreements(@Header("X-Sumsub-Id-Token") String token);

    @POST("resources/sdk/sumsubId/agreements/accept")
    Call<JsonObject> acceptAgreements(@Header("X-Sumsub-Id-Token") String token);

    /** The ID's documents: {"documents": [{"id", "idDocType", "country"}]}. */
    @GET("resources/sdk/sumsubId/documents")
    Call<JsonObject> getDocuments(@Header("X-Sumsub-Id-Token") String token);

    /** Shares {"documents": [id...]} with the applicant's verification. */
    @POST("resources/sdk/sumsubId/documents/share")
    Call<JsonObject> shareDocuments(@Header("X-Sumsub-Id-Token") String token, @Body JsonObject documents);
}
