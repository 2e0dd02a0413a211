/*
 * Declares a decoder that also gives access to a JsonFormat presenter and a SerializerHolder
 * router.
 */
package unnamed;

public interface ViewWithPresenter extends Decoder, CompositeDecoder {

    JsonFormat getPresenter();
    SerializerHolder getRouter();

}
