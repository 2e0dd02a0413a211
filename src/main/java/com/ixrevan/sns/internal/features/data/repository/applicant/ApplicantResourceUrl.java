/*
 * Builds the preview path for an applicant resource; for example, "y" becomes
 * resources/sdk/applicant/resources/y?preview=true. invoke lets it be used as a Function1, and the
 * name is inserted without escaping.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.functions.Function1;


public final class ApplicantResourceUrl implements Function1<String, String> {
    public static String build(String str) {
        return "resources/sdk/applicant/resources/" + str + "?preview=true";
    }

    @Override
    public final String invoke(String str) {
        return build(str);
    }
}
