// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk.response;

public class CitrusError {
    private final String message;
    public CitrusError(String message) { this.message = message; }
    public String getMessage() { return message; }
}
