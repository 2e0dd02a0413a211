package unnamed;

public enum LoadState2 {
    
    LOADING,
    
    FAILED,
    
    NONE
}
