// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk.response;

public class PaymentResponse extends CitrusResponse {
    public PaymentResponse(String message, Status status) {
        super(message, status);
    }
}
