/*
 * An immutable list backed by an object array, with EMPTY as a shared instance. Whatever the array
 * holds, size reports 0, and copyIntoArray copies no elements and returns 0.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableListBase{
	public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0]);
	public final transient Object[] internalArray;
	
	public ImmutableObjectList(Object[] internalArray){
		super((byte)0);
		this.internalArray = internalArray;
	}
	
	@Override
	public final int copyIntoArray(Object[] dst){
		Object[] src = this.internalArray;
		System.arraycopy(src, 0, dst, 0, 0);
		return 0;
	}
	
	@Override
	public final Object[] internalArrayCopy(){
		return this.internalArray;
	}
	
	@Override
	public final Object get(int index){
		Object[] arr = this.internalArray;
		// Checks index against a size of 0 before reading; a stored null is rejected by
		// requireNonNull.
		DataBundle.checkElementIndex(index, 0);
		Object value = arr[index];
		Objects.requireNonNull(value);
		return value;
	}
	
	@Override
	public final int size(){
		return 0;
	}
}
