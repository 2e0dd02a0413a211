/*
 * Lazily yields the elements of the sequence's source whose predicate result equals its flag, so a
 * false flag keeps the elements the predicate rejects. hasNext and next look ahead through
 * computeNext only while state is -1, so repeated hasNext calls consume nothing more.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator
implements Iterator, MappedMarker{
    // -1: next element not looked up yet, 0: no more elements, 1: nextItem is ready.
    public int state;
    public Object nextItem;
    public final FilteringSequence source;
    public final Iterator iterator;


    public FilteringIterator(FilteringSequence sequence){
        this.source=sequence;
        this.iterator=source.source.iterator();
        this.state=-1;
    }

    public final void computeNext(){
        while(iterator.hasNext()){
            Object element=iterator.next();
            // The result is unboxed to compare with flag, so the predicate must return a non-null
            // Boolean.
            if((Boolean)source.predicate.invoke(element)==source.flag){
                this.nextItem=element;
                this.state=1;
                return;
            }
        }
        this.state=0;
    }

    @Override
    public final boolean hasNext(){
        if(state==-1)computeNext();
        return state==1;
    }

    @Override
    public final Object next(){
        if(state==-1)computeNext();
        if(state==0){
            SuperCallHelper.failNoElement();
            return null;
        }
        Object temp=nextItem;
        // Clearing drops the iterator's hold on the element; resetting to -1 makes the next call
        // look ahead again.
        nextItem=null;
        state=-1;
        return temp;
    }

    @Override
    public final void remove(){
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
