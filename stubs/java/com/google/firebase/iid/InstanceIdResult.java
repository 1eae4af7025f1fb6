// Stand-in for com.google.firebase:firebase-iid InstanceIdResult (not served here).
package com.google.firebase.iid;

/** The outcome of FirebaseInstanceId.getInstanceId(). */
public interface InstanceIdResult {
    String getToken();
}
