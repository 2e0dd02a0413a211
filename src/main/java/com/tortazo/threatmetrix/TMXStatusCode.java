package com.tortazo.threatmetrix;

// How a profiling or strong-auth request ended.
public enum TMXStatusCode {
    TMX_OK("Okay"),
    TMX_NotYet("Not yet"),
    TMX_Connection_Error("Connection error"),
    TMX_HostNotFound_Error("Host not found"),
    TMX_NetworkTimeout_Error("Network timeout"),
    TMX_HostVerification_Error("Host verification failed"),
    TMX_Internal_Error("Internal error"),
    TMX_Interrupted_Error("Interrupted"),
    TMX_InvalidOrgID("Invalid org id"),
    TMX_NotConfigured("Not configured"),
    TMX_Certificate_Mismatch("Certificate mismatch"),
    TMX_Blocked("Blocked"),
    TMX_ConfigurationError("Configuration error"),
    TMX_StrongAuth_OK("Strong auth okay"),
    TMX_StrongAuth_Failed("Strong auth failed"),
    TMX_StrongAuth_Cancelled("Strong auth cancelled"),
    TMX_StrongAuth_Unsupported("Strong auth unsupported"),
    TMX_StrongAuth_UserNotFound("Strong auth user not found"),
    TMX_StrongAuth_AlreadyRegistered("Strong auth already registered");

    private final String desc;

    TMXStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
