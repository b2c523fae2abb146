package app.bridge.message;

import function.Factory;

// Supplies the default body: a request body for 0, a response body otherwise.
public final class BodyProvider implements Factory {
    public final int type;

    public BodyProvider(int type) {
        this.type = type;
    }

    @Override // function.Factory
    public final Object create() {
        // Type 0 yields the shared request default; any other value, including negatives, yields
        // the shared response default.
        switch (this.type) {
            case 0:
                return GeoAppListRequest.DEFAULT;
            default:
                return OkResponse.DEFAULT;
        }
    }
}
