/*
 * Reply body that reports an error through a single detail string. It serializes as kind error
 * followed by the encoded detail.
 */
package app.bridge.message;

import check.Checks;
import json.JsonValues;

import java.io.IOException;

public final class ErrorResponse extends ResponseBody implements JsonSerializable {
    public final String detail;

    public ErrorResponse(String detail) {
        // Detail is stored without a null check, so a null detail makes hashCode throw
        // NullPointerException.
        this.detail = detail;
    }

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() throws IOException {
        // The literal opening already ends in a comma, so only the detail pair and the closing
        // brace follow.
        StringBuilder sb = new StringBuilder("{\"kind\": \"error\",");
        sb.append("\"detail\":");
        sb.append(JsonValues.encode(this.detail));
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResponse)) {
            return false;
        }
        return Checks.areEqual(this.detail, ((ErrorResponse) obj).detail);
    }

    @Override
    public final int hashCode() {
        return this.detail.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(detail=" + this.detail + ")";
    }
}
