package com.ixnoren.trenesenvivo.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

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
public final class WidgetCursor extends Cursor<Widget> {

    public WidgetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Widget_.__INSTANCE, boxStore);
    }

    private static final Widget_.WidgetIdGetter ID_GETTER = Widget_.__ID_GETTER;

    private static final int __ID_widgetId = Widget_.widgetId.id;
    private static final int __ID_favoritoId = Widget_.favoritoId.id;

    @Override
    public final long getId(Widget entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given Entity in the the database and attaches it to this cursor's transaction.
     * A favorito target that is new is put first, so its id can be stored as favoritoId.
     *
     * @return The ID of the entity (new or existing)
     */
    @Override
    public final long put(Widget entity) {
        ToOne<Favorito> favoritoToOne = entity.favorito;
        if (favoritoToOne != null && favoritoToOne.internalRequiresPutTarget()) {
            Cursor<Favorito> targetCursor = getRelationTargetCursor(Favorito.class);
            try {
                favoritoToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        Integer widgetId = entity.widgetId;
        int __assignedId = widgetId != null ? __ID_widgetId : 0;
        long __assignedLongId;
        __assignedLongId = collect004000(cursor, entity.id, 3, __ID_favoritoId, entity.favorito.getTargetId(), __assignedId, __assignedId != 0 ? widgetId.intValue() : 0, 0, 0, 0, 0);
        entity.id = __assignedLongId;
        attachEntity(entity);
        return __assignedLongId;
    }

    private void attachEntity(Widget entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<Widget> {
        @Override
        public Cursor<Widget> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WidgetCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
