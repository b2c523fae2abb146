/*
 * Parses the page's request text into a ComChanRequest. The envelope carries a request id, a
 * version and a body, and the body's kind field picks the request type. Kinds without fields share
 * one INSTANCE, and the others read their fields from the body. Any JSON problem, such as a
 * missing field or a field of the wrong type, becomes MessageException.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.message.ComChanRequest;
import app.bridge.message.ContactListRequest;
import app.bridge.message.GeoAppListRequest;
import app.bridge.message.MessageException;
import app.bridge.message.NotificationStatusRequest;
import app.bridge.message.OpenGeoAppRequest;
import app.bridge.message.OpenNotificationSettingsRequest;
import app.bridge.message.PushNotificationRequest;
import app.bridge.message.RequestBody;
import app.bridge.message.ThemeGetRequest;
import app.bridge.message.ThemeSetRequest;
import app.bridge.message.Version;
import support.JsonSource;

/** Reads the page's request, the JSON that ComChanRequest.toJson writes. */
public final class RequestDecoder {
    private RequestDecoder() {
    }

    /** A version other than "v1" is decoded as null; an unknown kind or bad JSON throws. */
    public static ComChanRequest decodeRequest(JsonSource source) throws MessageException {
        try {
            // Example: {"rqid":"7","version":"v1","body":{"kind":"theme_set","dark_mode":true}}
            // decodes to a ComChanRequest holding ThemeSetRequest(true), id "7" and V1.
            JSONObject request = new JSONObject(source.text);
            // optString does not throw, so a request with no version still decodes, with a null
            // version.
            Version version = "v1".equals(request.optString("version")) ? Version.V1 : null;
            // body and rqid are required; the body is decoded before the id is read.
            return new ComChanRequest(decodeBody(request.getJSONObject("body")), request.getString("rqid"), version);
        } catch (JSONException e) {
            throw new MessageException("bad request: " + e.getMessage());
        }
    }

    private static RequestBody decodeBody(JSONObject body) throws JSONException, MessageException {
        String kind = body.getString("kind");
        switch (kind) {
            case "theme_get":
                return ThemeGetRequest.INSTANCE;
            case "theme_set":
                return new ThemeSetRequest(body.getBoolean("dark_mode"));
            case "open_notification_settings":
                return OpenNotificationSettingsRequest.INSTANCE;
            case "notification_status":
                return NotificationStatusRequest.INSTANCE;
            case "push_notification":
                return new PushNotificationRequest(body.getString("title"));
            case "contact_list":
                return ContactListRequest.INSTANCE;
            case "geo_app_list":
                return GeoAppListRequest.INSTANCE;
            case "open_geo_app":
                // latitude and longitude are required, while package_name may be absent or JSON
                // null, and both of those give null.
                return new OpenGeoAppRequest(body.getDouble("latitude"), body.getDouble("longitude"),
                        body.isNull("package_name") ? null : body.getString("package_name"));
            default:
                throw new MessageException("unknown request kind: " + kind);
        }
    }
}
