/*
 * Declares the copy both ways between entity and wrapper, a one-way list conversion, and factories
 * a subclass uses to make fresh objects.
 */
package mapper;

import java.util.List;

/**
 * Copies between a table's entity E and the wrapper W that the app works with.
 */
public abstract class EntityMapper<W, E> {

    public abstract W toWrapper(E entity);

    public abstract E toEntity(W wrapper);

    public abstract List<E> toEntityList(List<W> wrapperList);

    protected abstract E newEntity();

    protected abstract W newWrapper();
}
