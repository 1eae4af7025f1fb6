// Stand-in for ksoap2-android SoapObject (not served here).
package org.ksoap2.serialization;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A named element in a namespace with ordered properties; the request's method call. */
public class SoapObject {
    final String namespace;
    final String name;
    final List<Map.Entry<String, Object>> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property written as a child element; values are text, byte[], SoapObject or null. */
    public SoapObject addProperty(String name, Object value) {
        properties.add(new AbstractMap.SimpleImmutableEntry<>(name, value));
        return this;
    }
}
