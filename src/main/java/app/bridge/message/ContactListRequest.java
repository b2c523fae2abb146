/*
 * Asks for the contact list and carries no data, so a shared INSTANCE serves every use. It always
 * serializes to the fixed kind contact_list.
 */
package app.bridge.message;

public final class ContactListRequest extends RequestBody implements JsonSerializable {
    public static final ContactListRequest INSTANCE = new ContactListRequest();

    @Override // app.bridge.message.JsonSerializable
    public final String toJson() {
        return "{\"kind\": \"contact_list\"}";
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two instances are equal because there is no state to compare.
        return this == obj || (obj instanceof ContactListRequest);
    }

    @Override
    public final int hashCode() {
        return -458519781;
    }

    @Override
    public final String toString() {
        return "ContactList";
    }
}
