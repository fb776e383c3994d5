// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk.classes;

public class Amount {
    private final String value;
    public Amount(String value) { this.value = value; }
    public String getValue() { return value; }
}
