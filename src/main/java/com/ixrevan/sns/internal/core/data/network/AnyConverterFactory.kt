/*
 * Turns a Retrofit response typed as Any into a kotlinx JsonElement and declines every other type.
 */
package com.ixrevan.sns.internal.core.data.network

import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads an answer declared as Any (no typed result) as plain JSON, which the serialization
 * converter cannot do; other types are left to the next converter.
 */
internal class AnyConverterFactory(private val json: Json) : Converter.Factory() {
    /**
     * An empty body reads as "{}", an empty JSON object, because parsing "" would fail. Returning
     * null sends Retrofit on to the next factory.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type != Any::class.java) null else Converter<ResponseBody, Any> { body -> json.parseToJsonElement(body.string().ifEmpty { "{}" }) }
}
