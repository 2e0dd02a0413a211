/*
 * Builds the preview path for an applicant action resource; for example, "x" becomes
 * resources/sdk/applicantAction/resources/x?preview=true. invoke lets it be used as a Function1,
 * and the name is inserted without escaping.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.functions.Function1;


public final class ApplicantActionResourceUrl implements Function1<String, String> {
    public static String build(String str) {
        return "resources/sdk/applicantAction/resources/" + str + "?preview=true";
    }

    @Override
    public final String invoke(String str) {
        return build(str);
    }
}
