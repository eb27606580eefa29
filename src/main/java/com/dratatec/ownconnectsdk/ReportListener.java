/*
 * A listener type that declares no methods.
 */
package com.dratatec.ownconnectsdk;

public interface ReportListener {
}
