package com.ixnoren.trenesenvivo.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * CAUTION: Generated code; do not modify (except Cursor constructor).
 * Will not do not fix compile warnings (e.g. unused imports).
 *
 * Cursor classes provide fast access to putting and reading Entity objects during query, to and
 * from their raw data.
 *
 * See {@link io.objectbox.Cursor} for more details.
 *
 */
@SuppressWarnings("all")
public final class EstacionLogCursor extends Cursor<EstacionLog> {

    public EstacionLogCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EstacionLog_.__INSTANCE, boxStore);
    }

    private static final EstacionLog_.EstacionLogIdGetter ID_GETTER = EstacionLog_.__ID_GETTER;

    /**
     * The property id is looked up once here. put passes it to say which slot the value fills.
     */
    private static final int __ID_estacionId = EstacionLog_.estacionId.id;

    @Override
    public final long getId(EstacionLog entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given Entity in the the database and attaches it to this cursor's transaction.
     * If the entity is new (its ID property is zero), an ID is assigned and set to the entity.
     *
     * @return The ID of the entity (new or existing)
     */
    @Override
    public final long put(EstacionLog entity) {
        int __assignedId = 0;
        Integer estacionId = entity.estacionId;
        // A null estacionId gets property id 0, which leaves the value unwritten. Its int is then
        // passed as 0 as well.
        __assignedId = estacionId != null ? __ID_estacionId : 0;
        long __assignedLongId;
        // The current id is passed in, and it is 0 for a new entity. The stored id comes back and
        // is written to the entity before it is returned.
        __assignedLongId = collect004000(cursor, entity.id, 3, __assignedId, __assignedId != 0 ? estacionId.intValue(): 0, 0, 0, 0, 0, 0, 0);
        entity.id = __assignedLongId;
        return __assignedLongId;
    }

    @Internal
    static final class Factory implements CursorFactory<EstacionLog> {
        @Override
        public Cursor<EstacionLog> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new EstacionLogCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
