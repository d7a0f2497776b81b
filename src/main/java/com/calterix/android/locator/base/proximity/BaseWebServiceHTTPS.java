/*
 * Sends SOAP 1.2 requests as HTTPS POSTs and returns the raw response text. Both call overloads
 * wrap their content in the same envelope, with functionName as the element and serviceNamespace
 * as its default namespace. One overload takes a prebuilt XML body; the other builds child
 * elements from a sorted map. Any exception is caught and turned into an empty string, so callers
 * cannot tell a failure from an empty reply.
 */
package com.calterix.android.locator.base.proximity;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

public class BaseWebServiceHTTPS {

    /**
     * Can also be changed through renameServiceUrl; each call reads it again when it opens its
     * connection.
     */
    public String serviceURL;
    private final String serviceNamespace;

    /**
     * Read buffer reused by the map-based overload; the string overload allocates its own buffer
     * on each call.
     */
    private char[] chars = new char[100000];

    public BaseWebServiceHTTPS(String serviceURL, String serviceNamespace){
        this.serviceURL = serviceURL;
        this.serviceNamespace = serviceNamespace;
    }

    /**
     * Puts body, which must already be XML text, inside <functionName xmlns="namespace"> within
     * the envelope body. It then posts the request and reads the whole reply in chunks of up to
     * 100000 chars.
     */
    public String call(String functionName, String body) {

        String xmlHeader =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                        "<soap12:Envelope xmlns:xsi=\"http://www.w3" +
                        ".org/2001/XMLSchema-instance\" xmlns:xsd=\"http" +
                        "://www.w3.org/2001/XMLSchema\" " +
                        "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        String serviceCall = "";
        serviceCall += xmlHeader;
        serviceCall += "<soap12:Body>";
        serviceCall += "<";
        serviceCall += functionName+" xmlns=\""+this.serviceNamespace+"\">";
        serviceCall += body;
        serviceCall += "</";
        serviceCall += functionName;
        serviceCall += ">";
        serviceCall += "</soap12:Body>";
        serviceCall += "</soap12:Envelope>";

        try {
            URL url = new URL(this.serviceURL);
            char[] buffer = new char[100000];
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            // A connection attempt gives up after 5*1000 = 5000 ms; the map-based overload sets no
            // timeout.
            conn.setConnectTimeout(5*1000);
            conn.getConnectTimeout();

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type","text/xml; charset=utf-8");
            Integer.toString(serviceCall.length());
            // Method, output flag and headers must all be set before connect; after connect the
            // request body goes through the output stream.
            conn.connect();

            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());

            out.write(serviceCall, 0, serviceCall.length());
            out.flush();
            InputStreamReader isr = new InputStreamReader(conn.getInputStream());

            // read response
            StringBuilder sb = new StringBuilder();
            int read;

            // fill the buffer
            while ((read = isr.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
            isr.close();

            // close and return
            conn.disconnect();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Builds the body from parameters, turning each entry into <key>value</key> in ascending key
     * order. For example, {b=2, a=1} yields <a>1</a><b>2</b>.
     */
    public String call(String functionName, TreeMap<String, String> parameters) {
        String xmlHeader =
                "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                        "<soap12:Envelope xmlns:xsi=\"http://www.w3" +
                        ".org/2001/XMLSchema-instance\" xmlns:xsd=\"http" +
                        "://www.w3.org/2001/XMLSchema\" " +
                        "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">";
        String serviceCall = "";
        serviceCall += xmlHeader;
        serviceCall += "<soap12:Body>";
        serviceCall += "<";
        serviceCall += functionName+" xmlns=\""+this.serviceNamespace+"\">";

        // add all parameters to body
        for (String key : parameters.keySet()) {
            serviceCall += "<";
            serviceCall += key;
            serviceCall += ">";
            serviceCall += parameters.get(key);
            serviceCall += "</";
            serviceCall += key;
            serviceCall += ">";
        }

        serviceCall += "</";
        serviceCall += functionName;
        serviceCall += ">";
        serviceCall += "</soap12:Body>";
        serviceCall += "</soap12:Envelope>";

        // send request
        try {
            URL url = new URL(this.serviceURL);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.connect();

            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());

            out.write(serviceCall, 0, serviceCall.length());
            out.flush();

            InputStreamReader isr = new InputStreamReader(conn.getInputStream());

            // read response
            StringBuilder sb = new StringBuilder();
            int read;
            while ((read = isr.read(chars)) != -1) {
                sb.append(chars, 0, read);
            }
            isr.close();

            // close and return
            conn.disconnect();
            return sb.toString();
        } catch (Exception e) {
            // Unlike the string overload, this path returns "" without printing the exception.
            return "";
        }
    }

    /**
     * Later calls go to the new URL; the namespace stays as set in the constructor.
     */
    public void renameServiceUrl(String serviceURL) {
        this.serviceURL = serviceURL;
    }

}
