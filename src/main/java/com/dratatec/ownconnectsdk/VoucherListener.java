/*
 * Callbacks reporting whether a voucher is valid, each with a message string.
 */
package com.dratatec.ownconnectsdk;

public interface VoucherListener {
    void isVoucherValid(String message);
    void isVoucherNotValid(String message);
}
