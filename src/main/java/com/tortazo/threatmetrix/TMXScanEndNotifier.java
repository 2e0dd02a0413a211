package com.tortazo.threatmetrix;

public interface TMXScanEndNotifier {
    void complete();
}
