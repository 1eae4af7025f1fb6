// Stand-in for ksoap2-android SoapSerializationEnvelope (not served here).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.Map;

/**
 * Writes the output SoapObject as the Body's element (prefix n0), each property as a child element.
 * dotNet leaves property elements unprefixed; implicitTypes leaves out their i:type.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    public boolean implicitTypes;
    private SoapObject soapObject;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        this.soapObject = (SoapObject) soapObject;
    }

    @Override
    protected String body() {
        StringBuilder out = new StringBuilder("<n0:" + soapObject.name + " xmlns:n0=\"" + escape(soapObject.namespace) + "\">");
        for (Map.Entry<String, String> property : soapObject.properties.entrySet()) {
            String tag = dotNet ? property.getKey() : "n0:" + property.getKey();
            out.append('<').append(tag).append(implicitTypes ? "" : " i:type=\"d:string\"").append('>')
                    .append(escape(property.getValue())).append("</").append(tag).append('>');
        }
        return out.append("</n0:").append(soapObject.name).append('>').toString();
    }
}
