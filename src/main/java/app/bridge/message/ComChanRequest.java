/*
 * Wraps a request body with a request id and a protocol version into the envelope that is sent as
 * JSON. Each field is encoded by JsonValues and written under the keys body, rqid and version, in
 * that order. Equality and hashing cover all three fields, so two envelopes with equal bodies and
 * ids are interchangeable.
 */
package app.bridge.message;

import check.Checks;
import json.JsonValues;

import java.io.IOException;

public final class ComChanRequest implements JsonSerializable {
    public static final int STABLE;
    public final RequestBody body;
    public final String rqid;
    public final Version version;

    static {
        // STABLE is assigned here rather than at its declaration; the static block sets it to 0
        // before building the default envelope.
        STABLE = 0;
        // Builds a default instance once when the class loads.
        new ComChanRequest((GeoAppListRequest) RequestBody.DEFAULT_BODY.get(), "", Version.DEFAULT);
    }

    public ComChanRequest(RequestBody requestBody, String rqid, Version version) {
        // Only the body is null-checked; a null rqid or version is accepted here, but hashCode
        // would then throw NullPointerException.
        Checks.checkNotNull(requestBody, "body");
        this.body = requestBody;
        this.rqid = rqid;
        this.version = version;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"body\":");
        sb.append(JsonValues.encode(this.body));
        sb.append(',');
        sb.append("\"rqid\":");
        sb.append(JsonValues.encode(this.rqid));
        sb.append(',');
        sb.append("\"version\":");
        sb.append(JsonValues.encode(this.version));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComChanRequest)) {
            return false;
        }
        ComChanRequest other = (ComChanRequest) obj;
        if (!Checks.areEqual(this.body, other.body)) {
            return false;
        }
        if (!Checks.areEqual(this.rqid, other.rqid)) {
            return false;
        }
        // Version is an enum, so comparing by identity is enough.
        return this.version == other.version;
    }

    @Override
    public final int hashCode() {
        // Folds body, then rqid, then version with factor 31; for example, hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        return this.version.hashCode() + ((this.rqid.hashCode() + (this.body.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ComChanRequestV1(body=" + this.body + ", rqid=" + this.rqid + ", version=" + this.version + ")";
    }
}
