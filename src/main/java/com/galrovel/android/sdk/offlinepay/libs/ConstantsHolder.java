/*
 * Declares an empty final class with no fields or methods.
 */
package com.galrovel.android.sdk.offlinepay.libs;

public final class ConstantsHolder {
}
