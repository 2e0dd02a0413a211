package unnamed;

public abstract class BaseCollector extends MathFunctions {}
