/*
 * Empty interface: it declares no methods, so implementing it adds no obligations.
 */
package com.ixrevan.sns.internal.features.data.repository.common;

public interface CommonRepository {
}
