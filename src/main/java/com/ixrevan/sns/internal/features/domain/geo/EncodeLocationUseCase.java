/*
 * Turns a location fix into an encrypted request body. The latitude, longitude and accuracy are
 * serialized to JSON with the injected Json format. That JSON is encrypted with a key derived from
 * the given string and Base64-encoded. The result is wrapped in a one-entry JSON object, and that
 * object's UTF-8 bytes are returned in a ByteArrayHolder.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import android.util.Base64;

import com.ixrevan.sns.internal.core.common.Encryption;
import com.ixrevan.sns.internal.features.data.model.geo.ByteArrayHolder;
import com.ixrevan.sns.internal.features.data.model.geo.LocationFix;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import unnamed.StringTransform;

public final class EncodeLocationUseCase {

    /**
     * Used for both the inner payload and the outer map, so one instance shapes both layers of
     * JSON.
     */
    public final Json format;

    public EncodeLocationUseCase(Json jsonFormat) {
        this.format = jsonFormat;
    }

    public final ByteArrayHolder encodeLocation(String str, LocationFix locationFix) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        LocationPayload locationPayload = new LocationPayload(locationFix.latitude, locationFix.longitude, locationFix.accuracy);
        String payloadJson = this.format.encodeToString(LocationPayload.Companion.serializer(), locationPayload);
        // fitToLength(16, str) shapes the secret string before its UTF-8 bytes become the key.
        // With non-ASCII characters the byte count can exceed the character count.
        String key = StringTransform.fitToLength(16, str);
        Charset charset = Charsets.UTF_8;
        byte[] keyBytes = key.getBytes(charset);
        // Encrypt the serialized payload and wrap it as Base64 under "data".
        Map map = MapsKt.mapOf(TuplesKt.to("data", Base64.encodeToString(Encryption.encrypt(payloadJson.getBytes(charset), keyBytes), 2)));
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The outer map is written with a serializer from String to nullable String, giving an
        // object with the single key "data". Any cipher exception from Encryption.encrypt
        // propagates out of this method unchanged.
        return new ByteArrayHolder(this.format.encodeToString(new LinkedHashMapSerializer(stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)), map).getBytes(charset));
    }
}
