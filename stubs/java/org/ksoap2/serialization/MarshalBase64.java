// Stand-in for ksoap2-android MarshalBase64 (not served here).
package org.ksoap2.serialization;

import android.util.Base64;

/** Once registered, an envelope writes byte[] property values as base64 text. */
public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = this;
    }

    String write(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
