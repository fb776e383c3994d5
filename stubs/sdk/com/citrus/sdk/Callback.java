// Stand-in for the Citrus payment SDK (billing; no registry serves it).
package com.citrus.sdk;

import com.citrus.sdk.response.CitrusError;

public interface Callback<T> {
    void success(T result);
    void error(CitrusError error);
}
