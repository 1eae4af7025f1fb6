// Stand-in for ksoap2-android MarshalBase64 (not served here); the app sends no binary values.
package org.ksoap2.serialization;

/** Registered on an envelope for byte[] values, which the app never adds. */
public class MarshalBase64 {

    public void register(SoapSerializationEnvelope envelope) {
    }
}
