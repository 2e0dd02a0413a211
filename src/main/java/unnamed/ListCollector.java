package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Extends Collector with one operation that takes a value and a two-argument function and returns
 * a List.
 */
public interface ListCollector extends Collector {
    List collectList(Object obj, Function2 function2);
}
