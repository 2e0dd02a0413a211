/*
 * Creates a FormFragment whose argument bundle carries the client tag and the ID document set type
 * under the keys client_tag and id_doc_set_type.
 */
package com.ixrevan.sns.core.presentation.form;

import android.os.Bundle;

public final class FormFragmentFactory {

    public static FormFragment newInstance(String clientTag, String idDocSetType) {
        Bundle args = new Bundle();
        args.putString("client_tag", clientTag);
        args.putString("id_doc_set_type", idDocSetType);
        FormFragment formFragment = new FormFragment();
        formFragment.setArguments(args);
        return formFragment;
    }

}
