/*
 * Posts SOAP 1.2 requests over HTTPS and returns the raw response text. Both call overloads wrap
 * an action element, carrying the namespace given at construction, inside a SOAP 1.2 envelope.
 * They POST it to serviceURL as text/xml and read the whole response body into a string. The first
 * overload takes a ready XML fragment as the element's content, and the second builds child
 * elements from a map. Any exception yields an empty string, so a failure looks the same to
 * callers as an empty body.
 */
package com.calterix.android.locator.init;

import android.util.Log;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

public class BaseWebServiceHTTPS {

    public String serviceURL;
    private final String serviceNamespace;


    public BaseWebServiceHTTPS(String serviceURL, String serviceNamespace) {
        this.serviceURL = serviceURL;
        this.serviceNamespace = serviceNamespace;
    }


    /**
     * Read buffer used by the map overload, reused by every such call on this instance; the string
     * overload declares its own local array of the same size.
     */
    private char[] chars = new char[100000];
    /**
     * Inserts xmlContent into the action element unchanged: action "GetX", namespace "ns" and
     * content "<k>1</k>" give <GetX xmlns="ns"><k>1</k></GetX> inside soap12:Body.
     */
    public String call(String action, String xmlContent)
    {

        String strongestFacilityParameter = "<" + action + " xmlns=\"" +  this.serviceNamespace + "\">" + xmlContent ;
        strongestFacilityParameter = strongestFacilityParameter + "</" + action+ ">";
        String envelope =    "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap12:Envelope " +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">" +
                "<soap12:Body>"+ strongestFacilityParameter;
        envelope =  envelope + "</soap12:Body>";
        envelope = envelope + "</soap12:Envelope>";

        try {
            URL url = new URL(serviceURL);
            char[] chars = new char[100000];
            HttpsURLConnection theConnection =
                    (HttpsURLConnection) url.openConnection();
            // Only this overload sets a connect timeout of 5000 ms; no read timeout is set, so a
            // stalled response blocks the calling thread.
            theConnection.setConnectTimeout(5000);
            int timeoutConnection = theConnection.getConnectTimeout();
            theConnection.setRequestMethod("POST");
            theConnection.setDoOutput(true);
            theConnection.setDoInput(true);
            theConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            theConnection.connect();

            // No charset is given, so the writer uses the platform default, which on Android is
            // UTF-8 and matches the declared header.
            OutputStreamWriter wr = new OutputStreamWriter(theConnection.getOutputStream());
            wr.write(envelope, 0, envelope.length());
            wr.flush();
            // For an HTTP error status this throws, so a server fault ends in the catch block and
            // the method returns an empty string.
            InputStreamReader stream = new InputStreamReader(theConnection.getInputStream());
            StringBuilder theBuilder = new StringBuilder();
            // Appends chunks of up to 100000 chars until read returns -1 at end of stream.
            while (true) {
                int read = stream.read(chars);
                if (read == -1) {
                    break;
                }
                theBuilder.append(chars, 0, read);
            }
            stream.close();
            theConnection.disconnect();
            return theBuilder.toString();

        } catch(Exception ex)
        {
             ex.printStackTrace();
        }
        return "";
    }

    /**
     * Builds one child element per entry, with the key as tag and the value as text; TreeMap
     * iterates keys in sorted order, so {b=2, a=1} yields <a>1</a><b>2</b>.
     */
    public String call(String action, TreeMap<String, String> pParameter) {
        String strongestFacilityParameter = "<" + action + " xmlns=\"" +  this.serviceNamespace + "\">";

        for (String name : pParameter.keySet()) {
            String value = pParameter.get(name);
            strongestFacilityParameter += "<" + name + ">" + value + "</" + name + ">";
        }

        strongestFacilityParameter += "</" + action + ">";
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" " +
                "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">" +
                "<soap12:Body>" + strongestFacilityParameter;
        envelope = envelope + "</soap12:Body>";
        envelope = envelope + "</soap12:Envelope>";
        try {

            // No connect timeout is set here, unlike the string overload, so the connection
            // default applies.
            HttpsURLConnection urlConnection = (HttpsURLConnection)
                    new URL(serviceURL).openConnection();

            urlConnection.setRequestMethod("POST");

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            urlConnection.connect();
            OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
            wr.write(envelope, 0, envelope.length());
            wr.flush();
            InputStreamReader stream = new InputStreamReader(urlConnection.getInputStream());
            StringBuilder theBuilder = new StringBuilder();
            while (true) {
                int read = stream.read(chars);
                if (read == -1) {
                    break;
                }
                theBuilder.append(chars, 0, read);
            }
            stream.close();
            urlConnection.disconnect();
            return theBuilder.toString();
        } catch (Exception e) {
            // e.getMessage() can be null for some exceptions, so it is passed through String.valueOf.
            Log.i("fraapp3.0_watchlist_error", String.valueOf(e.getMessage()));
         }
        // Reached only after an exception has been logged, so failures return an empty string
        // rather than null.
        return "";
    }



    /**
     * Later calls use the new address, because each call reads serviceURL when it opens its
     * connection.
     */
    public void renameServiceUrl(String pNewURL)
    {
        serviceURL = pNewURL;
    };
}
