/*
 * Reads a list of ByteBuffers in order as one InputStream, from each buffer's position up to its
 * limit, without moving the buffers' own positions. The constructor counts the buffers and calls
 * advance to load the first non-empty one. advance, consume and both read methods share
 * currentIndex, currentPosition and the cached backing array.
 */
package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class ByteBufferListInputStream extends InputStream {

    public int currentIndex;
    public boolean hasArray;
    public final Iterator buffers;
    public int bufferCount;

    public ByteBuffer currentBuffer;
    public int currentPosition;
    public byte[] array;
    public int arrayOffset;

    public ByteBufferListInputStream(final ArrayList buffers) {
        this.buffers=buffers.iterator();
        bufferCount=0;
        for(ByteBuffer buffer:(ArrayList<ByteBuffer>)buffers) {
            bufferCount++;
        }
        // Starts below zero because advance increments it before each buffer, including the final
        // failed step. When the buffers run out it equals bufferCount, the reads' end test: with
        // two buffers, the third advance leaves it at 2.
        currentIndex=-1;
        if(!advance()){
            currentBuffer=ProtoUtil.EMPTY_BUFFER;
            currentPosition=0;
        }
    }

    // Moves to the next buffer that still has bytes left; false when none is left.
    public final boolean advance(){
        while(true){
            currentIndex++;
            if(!buffers.hasNext())return false;
            currentBuffer=(ByteBuffer)buffers.next();
            if(!currentBuffer.hasRemaining())continue;
            currentPosition=currentBuffer.position();
            if(currentBuffer.hasArray()){
                hasArray=true;
                array=currentBuffer.array();
                arrayOffset=currentBuffer.arrayOffset();
            }else{
                hasArray=false;
                array=null;
            }
            return true;
        }
    }


    public final void consume(int count){
        currentPosition+=count;
        if(currentPosition==currentBuffer.limit())advance();
    }


    @Override
    public int read(final byte[] b, final int off, int len) {
        if(currentIndex==bufferCount)return -1;
        var holder=currentBuffer.limit()-currentPosition;
        // One call copies at most what is left in the current buffer, so it may return fewer bytes
        // than len even when later buffers still hold data.
        if(len>holder)len=holder;
        if(hasArray){
            System.arraycopy(array,currentPosition+arrayOffset,b,off,len);
            consume(len);
        }else{
            // The relative get reads from the buffer's position, so that position is set for the
            // copy and then restored.
            holder=currentBuffer.position();
            currentBuffer.position(currentPosition);
            currentBuffer.get(b,off,len);
            currentBuffer.position(holder);
            consume(len);
        }
        return len;
    }

    @Override
    public int read(){
        if(currentIndex==bufferCount)return -1;
        if(hasArray){
            final var value=array[currentPosition+arrayOffset]&255;
            consume(1);
            return value;
        }else{
            final var value=currentBuffer.get(currentPosition)&255;
            consume(1);
            return value;
        }

    }
}
