// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk;

public enum Environment {
    SANDBOX, PRODUCTION
}
