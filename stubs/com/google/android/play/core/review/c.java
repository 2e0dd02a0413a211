// Stand-in for Play's in-app review internals (obfuscated name c): the review manager over its service.
package com.google.android.play.core.review;

public final class c {
    public final f_2 a;

    public c(f_2 service) {
        this.a = service;
    }
}
