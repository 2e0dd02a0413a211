/*
 * Three plain constants; declaration order fixes their ordinals at 0, 1 and 2.
 */
package unnamed;

public enum LoadMoreStatus {
    
    LOADING,
    
    FAILED,
    
    NONE
}
