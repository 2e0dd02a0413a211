/*
 * Contract for a named object with id sets: getters return plain Sets, setters take HashSets, and
 * an excluded set can be set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public interface IdSetSource {
    Set getIds();

    Set getIncluded();

    String getName();

    Set getOptional();

    Set getRequired();

    void setExcluded(HashSet hashSet);

    void setIncluded(HashSet hashSet);

    void setName(String name);

    void setOptional(HashSet hashSet);

    void setRequired(HashSet hashSet);
}
