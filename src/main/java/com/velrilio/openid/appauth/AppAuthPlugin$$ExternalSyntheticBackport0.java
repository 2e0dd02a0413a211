/*
 * An empty final class with no fields, constructors or methods.
 */
package com.velrilio.openid.appauth;

public final class AppAuthPlugin$$ExternalSyntheticBackport0 {}
