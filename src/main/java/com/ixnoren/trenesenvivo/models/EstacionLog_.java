/*
 * ObjectBox metadata for EstacionLog: static fields hold the entity's names, id, properties, id
 * getter and cursor factory, and each EntityInfo method simply returns one of them.
 * EstacionLogCursor reads its id getter and estacionId.id from here when writing, and the Property
 * constants can also be used to build queries.
 */
package com.ixnoren.trenesenvivo.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "EstacionLog". Can be used for QueryBuilder and for referencing DB names.
 */
public final class EstacionLog_ implements EntityInfo<EstacionLog> {
    public final static String __DB_NAME = "EstacionLog";
    public final static int __ENTITY_ID = 4;
    public final static String __ENTITY_NAME = "EstacionLog";
    public final static Class<EstacionLog> __ENTITY_CLASS = EstacionLog.class;
    /**
     * Hands out a new EstacionLogCursor for each transaction and native cursor handle that the
     * store passes in.
     */
    public final static CursorFactory<EstacionLog> __CURSOR_FACTORY = new EstacionLogCursor.Factory();
    @Internal
    static final EstacionLogIdGetter __ID_GETTER = new EstacionLogIdGetter();

    // Must be initialized before the properties below, which reference it
    @SuppressWarnings("unchecked")
    public final static EstacionLog_ __INSTANCE = new EstacionLog_();

    /**
     * The two numbers are the property's position, matching its index in __ALL_PROPERTIES, and its
     * model id; the true flag marks it as the id property, which __ID_PROPERTY also points to.
     */
    public final static io.objectbox.Property<EstacionLog> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1, model id 2; EstacionLogCursor.put sends this id only when estacionId is non-null
     * and sends 0 otherwise.
     */
    public final static io.objectbox.Property<EstacionLog> estacionId =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, Integer.class, "estacionId");

    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<EstacionLog>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            estacionId
    };

    public final static io.objectbox.Property<EstacionLog> __ID_PROPERTY = id;

    @Override
    public Class<EstacionLog> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<EstacionLog>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EstacionLog> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<EstacionLog> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<EstacionLog> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }


    @Internal
    static final class EstacionLogIdGetter implements IdGetter<EstacionLog> {
        @Override
        public long getId(EstacionLog object) {
            // A freshly constructed EstacionLog has 0 here, which the cursor's put treats as new
            // and replaces with the assigned id.
            return object.id;
        }
    }

}
