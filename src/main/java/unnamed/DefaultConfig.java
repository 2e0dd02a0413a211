/*
 * A stateless class whose two constructors do nothing; the int argument is ignored.
 */
package unnamed;

public class DefaultConfig{
	public DefaultConfig(){}
	
	public DefaultConfig(int unused){}
}
