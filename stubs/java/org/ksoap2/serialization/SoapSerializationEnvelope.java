// Stand-in for ksoap2-android SoapSerializationEnvelope (not served here).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.util.Map;

/**
 * Writes the output SoapObject as the Body's element (prefix n0), each property as a child element
 * in insertion order. dotNet leaves property elements unprefixed; implicitTypes leaves out i:type.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;
    MarshalBase64 base64;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(StringBuilder out) throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            super.writeBody(out);
            return;
        }
        SoapObject call = (SoapObject) bodyOut;
        String tag = "n0:" + call.name;
        out.append('<').append(tag).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
        writeProperties(out, call, "n0", 0);
        out.append("</").append(tag).append('>');
    }

    private void writeProperties(StringBuilder out, SoapObject object, String prefix, int level) throws IOException {
        for (Map.Entry<String, Object> property : object.properties) {
            String tag = dotNet ? property.getKey() : prefix + ":" + property.getKey();
            Object value = property.getValue();
            out.append('<').append(tag);
            if (value == null) {
                out.append(" i:nil=\"true\" />");
                continue;
            }
            if (value instanceof SoapObject) {
                SoapObject child = (SoapObject) value;
                String childPrefix = "n" + (level + 1);
                out.append(" xmlns:").append(childPrefix).append("=\"").append(escape(child.namespace)).append('"');
                if (!implicitTypes) {
                    out.append(" i:type=\"").append(childPrefix).append(':').append(child.name).append('"');
                }
                out.append('>');
                writeProperties(out, child, childPrefix, level + 1);
            } else {
                if (!implicitTypes) {
                    out.append(" i:type=\"d:").append(xsdType(value)).append('"');
                }
                out.append('>').append(escape(text(value)));
            }
            out.append("</").append(tag).append('>');
        }
    }

    private String text(Object value) throws IOException {
        if (value instanceof byte[]) {
            if (base64 == null) {
                throw new IOException("Cannot serialize byte[]: MarshalBase64 is not registered");
            }
            return base64.write((byte[]) value);
        }
        return value.toString();
    }

    private static String xsdType(Object value) {
        if (value instanceof byte[]) return "base64Binary";
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        if (value instanceof Float) return "float";
        return "string";
    }
}
