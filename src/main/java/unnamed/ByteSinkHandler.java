/*
 * Collects a response body delivered through ByteBuffer callbacks and resumes a continuation with
 * it. requestBuffer hands the packet a 65536-byte direct buffer. Each writeBuffer copies the bytes
 * read into the shared LiteralByteString2 and passes the same buffer back for the next read.
 * complete joins everything into one byte array inside an HttpResult, while respond resumes with a
 * ResultFailure instead.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public final class ByteSinkHandler extends ZendeskFactory {


    public final LiteralByteString2 buffer;
    public final ResultContinuation continuation;

    public ByteSinkHandler(ResultContinuation continuation) {
        this.continuation=continuation;
        buffer=new LiteralByteString2();
    }

    public final void respond(FlowFactory packet, SupportUtils info, RequestException error) {
        info.getTag();
        continuation.resumeWith(new ResultFailure(error));
    }

    public final void writeBuffer(FlowFactory packet, SupportUtils info, ByteBuffer buffer) throws IOException {
        info.getTag();
        ((Buffer) buffer).flip();
        byte[] temp=new byte[buffer.remaining()];
        buffer.get(temp);
        this.buffer.write(temp);
        ((Buffer) buffer).clear();
        packet.read(buffer);
    }

    public final void finishWithText(FlowFactory packet, SupportUtils info, String response){
        info.getTag();
        packet.followRedirect();
    }

    public final void requestBuffer(FlowFactory packet, SupportUtils info) {
        info.getTag();
        packet.read(ByteBuffer.allocateDirect(65536));
    }

    public final void complete(FlowFactory packet, SupportUtils info){
        info.getTag();
        LiteralByteString2 output=this.buffer;
        ByteSequence temp;
        // Flushes the pending bytes and joins all collected chunks.
        synchronized(output){
            int position=output.position;
            byte[] pending=output.pending;
            // A partly filled pending array is copied to its used length, and nothing is added
            // when it holds zero bytes. A full one is added without copying and replaced by EMPTY
            // rather than reused.
            if(position<pending.length){
                if(position>0){
                    byte[] copy=Arrays.copyOf(pending,position);
                    output.chunks.add(new LiteralBytes(copy));
                }
            }else{
                output.chunks.add(new LiteralBytes(output.pending));
                output.pending=LiteralByteString2.EMPTY;
            }
            output.flushedSize+=output.position;
            output.position=0;
            ArrayList chunks=output.chunks;
            int size=chunks.size();
            temp=size==0?ByteSequence.EMPTY:ByteSequence.concat(chunks.iterator(),size);
        }
        byte[] responses=temp.toByteArray();
        continuation.resumeWith(new HttpResult(info,responses));
    }

}
