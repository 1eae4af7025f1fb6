// Stand-in for ksoap2-android SoapObject (not served here).
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** The request's method call: a named element in a namespace with text properties in order. */
public class SoapObject {
    final String namespace;
    final String name;
    final Map<String, String> properties = new LinkedHashMap<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(String name, String value) {
        // A repeated name replaces the earlier value here, while ksoap2 keeps both as separate
        // properties.
        properties.put(name, value);
    }
}
