// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk;

import org.json.JSONObject;

public class TransactionResponse {
    private final String message;
    private final JSONObject jsonResponse;

    public TransactionResponse(String message, JSONObject jsonResponse) {
        this.message = message;
        this.jsonResponse = jsonResponse;
    }

    public String getMessage() { return message; }
    public JSONObject getJsonResponse() { return jsonResponse; }
}
