/*
 * Carries JSON text to RequestDecoder, which parses the text field.
 */
package support;

/** JSON text that a decoder reads. */
public final class JsonSource {
    public final String text;

    /** kind is the source's kind: 1, text in memory, is the only one there is. */
    public JsonSource(String text, int kind) {
        this.text = text;
    }
}
