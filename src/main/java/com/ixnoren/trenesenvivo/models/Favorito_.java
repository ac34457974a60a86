/*
 * Describes the Favorito entity to the ObjectBox store: its names, numeric entity id, ten
 * persisted properties, how to read an object's id and how to open cursors. The static fields are
 * initialized top to bottom, and the EntityInfo getters hand back those shared constants.
 * MyObjectBox registers __INSTANCE with its store builder, and the property ids declared here must
 * equal the ids given to Favorito's properties in MyObjectBox.getModel.
 */
package com.ixnoren.trenesenvivo.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Favorito_ implements EntityInfo<Favorito> {

  public static final String __DB_NAME = "Favorito";
  public static final int __ENTITY_ID = 1;
  public static final String __ENTITY_NAME = "Favorito";
  public static final Class<Favorito> __ENTITY_CLASS = Favorito.class;
  public static final CursorFactory<Favorito> __CURSOR_FACTORY = new FavoritoCursor.Factory();
  @Internal
  static final FavoritoIdGetter __ID_GETTER = new FavoritoIdGetter();

  /**
   * Declared before the Property fields because each one passes it to its constructor; static
   * initializers run in textual order, so moving this below them would hand every Property a null
   * entity.
   */
  public final static Favorito_ __INSTANCE = new Favorito_();

  /**
   * The first number is the property's position in __ALL_PROPERTIES and the second is its model
   * property id, which must equal the id given to "id" for Favorito in MyObjectBox (1).
   */
  public static final Property<Favorito> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<Favorito> nombre = new Property<>(__INSTANCE, 1, 4, String.class, "nombre");

  public static final Property<Favorito> nombreEstacionDesde = new Property<>(__INSTANCE, 2, 6, String.class, "nombreEstacionDesde");

  public static final Property<Favorito> nombreEstacionHasta = new Property<>(__INSTANCE, 3, 7, String.class, "nombreEstacionHasta");

  /**
   * Positions run 0 to 9 in declaration order while model ids skip numbers (1, 4, 6, 7, 11, 12,
   * 14, 15, 9, 10), so the two must not be confused: estacionDesdeId is position 4 but model id
   * 11.
   */
  public static final Property<Favorito> estacionDesdeId = new Property<>(__INSTANCE, 4, 11, Integer.class, "estacionDesdeId");

  public static final Property<Favorito> estacionHastaId = new Property<>(__INSTANCE, 5, 12, Integer.class, "estacionHastaId");

  public static final Property<Favorito> userEmail = new Property<>(__INSTANCE, 6, 14, String.class, "userEmail");

  public static final Property<Favorito> deleted = new Property<>(__INSTANCE, 7, 15, Boolean.class, "deleted");

  public static final Property<Favorito> desdeJson = new Property<>(__INSTANCE, 8, 9, String.class, "desdeJson");

  public static final Property<Favorito> hastaJson = new Property<>(__INSTANCE, 9, 10, String.class, "hastaJson");

  /**
   * Entries follow each property's position number, so __ALL_PROPERTIES[4] is estacionDesdeId and
   * __ALL_PROPERTIES[9] is hastaJson.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Favorito>[] __ALL_PROPERTIES = new Property[]{
      id,
      nombre,
      nombreEstacionDesde,
      nombreEstacionHasta,
      estacionDesdeId,
      estacionHastaId,
      userEmail,
      deleted,
      desdeJson,
      hastaJson
  };

  public static final Property<Favorito> __ID_PROPERTY = id;

  @Override
  public Class<Favorito> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<Favorito>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Favorito> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Favorito> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Favorito> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Reads the id field of the given object directly, so passing a null Favorito throws
   * NullPointerException.
   */
  @Internal
  static final class FavoritoIdGetter implements IdGetter<Favorito> {
    @Override
    public long getId(Favorito object) {
      return object.id;
    }
  }

}
