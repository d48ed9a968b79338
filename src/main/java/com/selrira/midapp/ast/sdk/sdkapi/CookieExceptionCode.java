/*
 * Error codes for cookie clearing; the single constant carries code 1.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

public enum CookieExceptionCode {

    UNCHECKED_EXCEPTION_ON_CLEAR_SHARED_COOKIES

    ;
    int code = 1;

}
