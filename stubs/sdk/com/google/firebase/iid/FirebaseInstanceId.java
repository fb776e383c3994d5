// Stand-in for Firebase Instance ID (a push service, not served by a registry): a random id per app process, as a fresh install gets.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() { return INSTANCE; }
    public String getToken() { return token; }
}
