/*
 * Abstract base that passes null for both BaseRecord constructor arguments.
 */
package unnamed;

public abstract class AbstractBaseRecord extends BaseRecord implements RecordInterface {

    protected AbstractBaseRecord() {
        super(null, null);
    }
}
