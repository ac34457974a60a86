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
public final class FavoritoCursor extends Cursor<Favorito> {

    public FavoritoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Favorito_.__INSTANCE, boxStore);
    }

    private static final Favorito_.FavoritoIdGetter ID_GETTER = Favorito_.__ID_GETTER;

    /**
     * Property ids are resolved once from Favorito_. A null value is passed with id 0, so it is
     * not written.
     */
    private static final int __ID_nombre = Favorito_.nombre.id;
    private static final int __ID_nombreEstacionDesde = Favorito_.nombreEstacionDesde.id;
    private static final int __ID_nombreEstacionHasta = Favorito_.nombreEstacionHasta.id;
    private static final int __ID_estacionDesdeId = Favorito_.estacionDesdeId.id;
    private static final int __ID_estacionHastaId = Favorito_.estacionHastaId.id;
    private static final int __ID_userEmail = Favorito_.userEmail.id;
    private static final int __ID_deleted = Favorito_.deleted.id;
    private static final int __ID_desdeJson = Favorito_.desdeJson.id;
    private static final int __ID_hastaJson = Favorito_.hastaJson.id;

    @Override
    public final long getId(Favorito entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given Entity in the the database and attaches it to this cursor's transaction.
     * If the entity is new (its ID property is zero), an ID is assigned and set to the entity.
     *
     * @return The ID of the entity (new or existing)
     */
    @Override
    public final long put(Favorito entity) {
        int __assignedId = 0;
        String nombre = entity.nombre;
        __assignedId = nombre != null ? __ID_nombre : 0;
        String nombreEstacionDesde = entity.nombreEstacionDesde;
        int __assignedId1 = 0;
        __assignedId1 = nombreEstacionDesde != null ? __ID_nombreEstacionDesde : 0;
        String nombreEstacionHasta = entity.nombreEstacionHasta;
        int __assignedId2 = 0;
        __assignedId2 = nombreEstacionHasta != null ? __ID_nombreEstacionHasta : 0;
        String userEmail = entity.userEmail;
        int __assignedId3 = 0;
        __assignedId3 = userEmail != null ? __ID_userEmail : 0;
        // This first call carries the name and email strings only. It passes id 0 and returns
        // nothing.
        collect400000(cursor, 0, 1, __assignedId, nombre, __assignedId1, nombreEstacionDesde, __assignedId2, nombreEstacionHasta, __assignedId3, userEmail);
        String desdeJson = entity.desdeJson;
        int __assignedId4 = 0;
        __assignedId4 = desdeJson != null ? __ID_desdeJson : 0;
        String hastaJson = entity.hastaJson;
        int __assignedId5 = 0;
        __assignedId5 = hastaJson != null ? __ID_hastaJson : 0;
        Integer estacionDesdeId = entity.estacionDesdeId;
        int __assignedId6 = 0;
        __assignedId6 = estacionDesdeId != null ? __ID_estacionDesdeId : 0;
        Integer estacionHastaId = entity.estacionHastaId;
        int __assignedId7 = 0;
        __assignedId7 = estacionHastaId != null ? __ID_estacionHastaId : 0;
        Boolean deleted = entity.deleted;
        int __assignedId8 = 0;
        // deleted is stored as 1 or 0. A null value is left out.
        __assignedId8 = deleted != null ? __ID_deleted : 0;
        long __assignedLongId;
        // This second call carries the JSON strings, the two station ids and deleted. It passes
        // entity.id and returns the stored id, so it must come after the first call. Unused slots
        // get 0 or null.
        __assignedLongId = collect313311(cursor, entity.id, 2, __assignedId4, desdeJson, __assignedId5, hastaJson, 0, null, 0, null, __assignedId6, __assignedId6 != 0 ? estacionDesdeId.intValue(): 0, __assignedId7, __assignedId7 != 0 ? estacionHastaId.intValue(): 0, __assignedId8, __assignedId8 != 0 ? (deleted.booleanValue() ? 1 : 0): 0, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0);
        // The returned id is written back, so a new entity with id 0 learns its assigned id.
        entity.id = __assignedLongId;
        return __assignedLongId;
    }

    @Internal
    static final class Factory implements CursorFactory<Favorito> {
        @Override
        public Cursor<Favorito> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FavoritoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
