/*
 * Holds one SourceInsertAdapter and returns it typed as an EntityInsertAdapter.
 */
package unnamed;

public final class SourceWrapper
{
    public final SourceInsertAdapter source;
    
    public SourceWrapper(final SourceInsertAdapter source) {
        this.source = source;
    }
    
    public final EntityInsertAdapter getSource() {
        return this.source;
    }
}
