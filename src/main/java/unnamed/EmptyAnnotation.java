/*
 * A singleton MarkerAnnotation with no members. It equals any MarkerAnnotation, hashes to 0 and
 * prints as "@" plus the interface name plus "()".
 */
package unnamed;

public final class EmptyAnnotation implements MarkerAnnotation{
	public static final EmptyAnnotation INSTANCE = new EmptyAnnotation();
	
	@Override
	public final Class annotationType(){
		return MarkerAnnotation.class;
	}
	
	@Override
	public final boolean equals(Object obj){
		return obj instanceof MarkerAnnotation;
	}
	
	@Override
	public final int hashCode(){
		return 0;
	}
	
	@Override
	public final String toString(){
		return "@" + MarkerAnnotation.class.getName() + "()";
	}
}
