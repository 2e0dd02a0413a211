/*
 * TaggedBase subclass that pairs its tag with one PayloadValue.
 */
package unnamed;

public final class TaggedPayload extends TaggedBase {

    public final PayloadValue payload;

    public TaggedPayload(int tag, PayloadValue result) {
        super(tag);
        this.payload = result;
    }

    public final PayloadValue getPayload() {
        return this.payload;
    }
}
