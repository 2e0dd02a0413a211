/*
 * An empty interface with no methods, usable only as a marker type.
 */
package com.ixrevan.sns.internal.features.data.repository.extensions;

public interface DependencyHolder {
}
