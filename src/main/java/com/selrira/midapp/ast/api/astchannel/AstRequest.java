/*
 * Describes one HTTP request as a URL, a body, a timeout, an HTTP method and a list of "Name:
 * value" header lines, and can only be created through the nested Builder. The Builder collects
 * settings through chained setters. Its build() first rejects missing mandatory values and then
 * constructs the request. It then checks the finished request for an https URL, no cookie headers,
 * no CR or LF in any header, and no body on GET, throwing on the first failure. Construction
 * copies the header list and the body, and appends an Authorization line when basic-auth
 * credentials are set, so the checks also cover that generated line. Requests compare and hash by
 * value.
 */
package com.selrira.midapp.ast.api.astchannel;

import app.activation.Logger;

import android.util.Base64;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AstRequest {

    private static final String TAG = Logger.tagOf(AstRequest.class);

    private final String url;
    private final byte[] sendData;
    private final int timeout;
    /**
     * Header lines in the form "Name: value", kept in insertion order; that order matters for
     * equals.
     */
    private final List<String> header;
    private final AstHttpMethod httpMethod;

    /**
     * Called only from build() after its null checks; a null header list or body would throw here.
     */
    private AstRequest(final Builder builder) {
        this.url = builder.url;
        this.timeout = builder.timeout;
        this.httpMethod = builder.httpMethod;

        // Copies the builder's list, so later changes to that list do not reach this request.
        this.header = new LinkedList<>();
        for (String header : builder.header) {
            this.header.add(header);
        }

        // The Authorization line is added only when both username and password are set; either one
        // alone is ignored.
        if (builder.httpAuthPassword != null && builder.httpAuthUsername != null) {
            // Example: user "a" with password "b" gives "Authorization: Basic YTpi", the Base64 of
            // "a:b".
            String authHeader = builder.httpAuthUsername + ':' + new String(builder.httpAuthPassword);
            // NO_WRAP keeps the encoded value on one line; a line break in it would make build()
            // reject the header through its CR/LF check.
            String base64 = new String(Base64.encode(authHeader.getBytes(), Base64.NO_WRAP));
            this.header.add("Authorization: Basic " + base64);
        }

        // Copies the body into a new array, so later changes to the caller's array do not affect
        // this request.
        this.sendData = new byte[builder.transferData.length];
        System.arraycopy(builder.transferData, 0, this.sendData, 0, builder.transferData.length);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getSendData() {
        return sendData;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getHeader() {
        return header;
    }

    /**
     * Splits each line at its first colon: "Accept: application/json" gives key "Accept" and value
     * "application/json", with the value trimmed but the key not. A later line with the same key
     * replaces an earlier one. A line without a colon makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public Map<String, String> getHeaderMap() {
        Map<String, String> map = new HashMap<>();

        for (String headerLine : header) {
            map.put(headerLine.substring(0, headerLine.indexOf(':', 0)), headerLine.substring(headerLine.indexOf(':', 0) + 1, headerLine.length()).trim());
        }

        return map;
    }

    public AstHttpMethod getHttpMethod() {
        return httpMethod;
    }

    /**
     * Header lists compare in order, so the same lines in a different order make two requests
     * unequal; the body compares by content.
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof AstRequest)) {
            return false;
        }
        AstRequest astRequest = (AstRequest) object;
        return url.equals(astRequest.url)
                && Arrays.equals(sendData, astRequest.sendData)
                && header.equals(astRequest.header)
                && timeout == astRequest.timeout
                && httpMethod == astRequest.httpMethod;
    }

    /**
     * Combines the same five fields that equals compares, so equal requests get equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + url.hashCode();
        result = 31 * result + Arrays.hashCode(sendData);
        result = 31 * result + timeout;
        result = 31 * result + header.hashCode();
        result = 31 * result + httpMethod.hashCode();
        return result;
    }

    /**
     * Defaults are an empty body, timeout 0, no header lines, GET and no basic auth.
     */
    public static class Builder {
        private final String url;
        private byte[] transferData = new byte[0];
        private int timeout = 0;
        private List<String> header = new LinkedList<>();
        private AstHttpMethod httpMethod = AstHttpMethod.GET;
        private String httpAuthUsername = null;
        private char[] httpAuthPassword = null;

        public Builder(String url) {
            this.url = url;
        }

        //Copy constructor
        public Builder(AstRequest astRequest) {
            // Takes the source's body and header list as they are. That header list already holds
            // any Authorization line, so basic auth carries over without calling basicAuth again.
            if (astRequest == null) {
                Logger.LOG.beginEntry(TAG).append(10742).appendNewline();
                throw new NullPointerException("AstRequest must not be null");
            }
            this.url = astRequest.getUrl();
            this.transferData = astRequest.getSendData();
            this.timeout = astRequest.getTimeout();
            this.header = astRequest.getHeader();
            this.httpMethod = astRequest.getHttpMethod();
        }

        /**
         * Used to transmit data
         *
         * @param transferData data to send to the server
         * @return self
         */
        public Builder transferData(byte[] transferData) {
            this.transferData = transferData;
            return this;

        }

        /**
         * Used to specify transfer timeout
         *
         * @param timeout in ms
         * @return self
         */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Used to specify all header fields
         *
         * @param header as List<String> e.g. {"Content-Type: application/json", "Accept: application/json"}
         * @return self
         */
        public Builder header(List<String> header) {
            // Keeps the caller's list by reference until build() copies it; null is accepted here
            // and rejected by build().
            this.header = header;
            return this;
        }

        /**
         * Used to specify all header fields
         *
         * @param header as Map<String, String> e.g. [("Content-Type","application/json"), ("Accept","application/json")]
         * @return self
         */
        public Builder headerMap(Map<String, String> header) {
            // A null map sets the header list to null, which build() then rejects. Otherwise each
            // entry becomes "key: value", in the map's iteration order.
            if (header == null) {
                this.header = null;
            } else {
                this.header = new LinkedList<>();
                for (Map.Entry<String, String> headerEntry : header.entrySet()) {
                    this.header.add(headerEntry.getKey() + ": " + headerEntry.getValue());
                }
            }
            return this;
        }

        /**
         * Used to specify the HTTP method to use: POST or GET
         *
         * @param httpMethod e.g. AstHttpMethod.POST or AstHttpMethod.GET
         * @return self
         */
        public Builder httpMethod(AstHttpMethod httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        /**
         * Used to specify basic authentication called realm in HTTP
         */
        public Builder basicAuth(String httpAuthUsername, char[] httpAuthPassword) {
            // Both values must be non-null for the Authorization line to be added when the request
            // is constructed.
            this.httpAuthUsername = httpAuthUsername;
            this.httpAuthPassword = httpAuthPassword;
            return this;
        }

        /**
         * Build and validate the {@link AstRequest}
         *
         * @return AstRequest instance
         * @throws NullPointerException if one of the mandatory properties is not set
         */
        public AstRequest build() {

            // The null checks run in this order and stop at the first missing value, and each one
            // logs before it throws.
            if (url == null) {
                Logger.LOG.beginEntry(TAG).append(10743).appendNewline();
                throw new NullPointerException("URL must not be null");
            }
            if (header == null) {
                Logger.LOG.beginEntry(TAG).append(10744).appendNewline();
                throw new NullPointerException("header must not be null");
            }
            if (httpMethod == null) {
                Logger.LOG.beginEntry(TAG).append(10745).appendNewline();
                throw new NullPointerException("httpMethod must not be null");
            }
            if (transferData == null) {
                Logger.LOG.beginEntry(TAG).append(10746).appendNewline();
                throw new NullPointerException("sendData must not be null");
            }

            // The request is constructed before the URL and header checks, so those checks see the
            // copied headers, including any generated Authorization line.
            AstRequest astRequest = new AstRequest(this);

            try {
                // Only the https protocol passes. A string that URL cannot parse is reported as
                // InvalidParameterException rather than MalformedURLException.
                URL parsedUrl = new URL(astRequest.getUrl());
                if (!parsedUrl.getProtocol().equals("https")) {
                    Logger.LOG.beginEntry(TAG).append(10747).appendNewline();
                    throw new InvalidParameterException("URL protocol must be https");
                }
            } catch (MalformedURLException ignore) {
                Logger.LOG.beginEntry(TAG).append(10748).appendNewline();
                throw new InvalidParameterException("Malformed URL");
            }

            for (String header : astRequest.getHeader()) {
                // Matching is a case-sensitive prefix test, so "Cookie: a=1" is rejected but
                // "cookie: a=1" is not. The Set-Cookie test already covers Set-Cookie2.
                if (header.startsWith("Set-Cookie") || header.startsWith("Cookie") || header.startsWith("Set-Cookie2")) {
                    Logger.LOG.beginEntry(TAG).append(10749).appendNewline();
                    throw new InvalidParameterException("No cookie header allowed");
                }
                // A CR or LF anywhere in the header string is rejected.
                if (header.contains("\n") || header.contains("\r")) {
                    Logger.LOG.beginEntry(TAG).append(10750).appendText(header).appendNewline();
                    throw new InvalidParameterException("CR or LF in header " + header + "found");
                }
            }

            // POST accepts an empty body, while GET rejects any body of one byte or more.
            if (astRequest.httpMethod == AstHttpMethod.GET && astRequest.getSendData().length != 0) {
                Logger.LOG.beginEntry(TAG).append(10751).appendNewline();
                throw new InvalidParameterException("GET does not allow to post data");
            }

            return astRequest;
        }
    }
}
