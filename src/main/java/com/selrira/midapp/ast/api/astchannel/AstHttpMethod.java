/*
 * The two HTTP methods a request may use; the request builder defaults to GET.
 */
package com.selrira.midapp.ast.api.astchannel;

public enum AstHttpMethod {
    POST,
    GET
}
