/*
 * Describes the Widget entity to ObjectBox: its names and ids, its three properties, how to read
 * an entity's id and how to make its cursor. The getters only return static constants. The
 * favorito relation links each Widget to one Favorito through favoritoId, reading the ToOne field
 * straight from the entity. Java runs static initializers top to bottom, so the declarations must
 * stay in their present order.
 */
package com.ixnoren.trenesenvivo.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class Widget_ implements EntityInfo<Widget> {

  // Leave initializers at the top

  public static final String __DB_NAME = "Widget";
  public static final int __ENTITY_ID = 3;
  public static final String __ENTITY_NAME = "Widget";
  public static final Class<Widget> __ENTITY_CLASS = Widget.class;
  public static final CursorFactory<Widget> __CURSOR_FACTORY = new WidgetCursor.Factory();
  @Internal
  static final WidgetIdGetter __ID_GETTER = new WidgetIdGetter();
  /**
   * Created before the properties because each Property and the RelationInfo take __INSTANCE;
   * declared below them, they would receive null.
   */
  public static final Widget_ __INSTANCE = new Widget_();
  /**
   * The second argument of each Property matches its index in __ALL_PROPERTIES: id 0, widgetId 1,
   * favoritoId 2.
   */
  public static final Property<Widget> id = new Property<>(__INSTANCE, 0, 3, long.class, "id", true, "id");

  public static final Property<Widget> widgetId = new Property<>(__INSTANCE, 1, 1, Integer.class, "widgetId");
  public static final Property<Widget> favoritoId = new Property<>(__INSTANCE, 2, 2, long.class, "favoritoId", true);
  public static final Property<Widget>[] __ALL_PROPERTIES = new Property[]{
      id,
      widgetId,
      favoritoId
  };
  public static final Property<Widget> __ID_PROPERTY = id;
  /**
   * Joins Widget to Favorito through the favoritoId property; the anonymous getter hands ObjectBox
   * the entity's own ToOne field.
   */
  public static final RelationInfo<Widget, Favorito> favorito =
      new RelationInfo<Widget,Favorito>(__INSTANCE, Favorito_.__INSTANCE, favoritoId,
          new ToOneGetter<Widget>() {
            @Override
            public ToOne<Favorito> getToOne(Widget entity) {
              return entity.favorito;
            }
          }
      );

  @Override
  public Class<Widget> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<Widget>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<Widget> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<Widget> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<Widget> getCursorFactory() {
    return __CURSOR_FACTORY;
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
  static final class WidgetIdGetter implements IdGetter<Widget> {

    @Override
    public long getId(Widget object) {
      // Widget's id is a primitive long, so no null check is needed, unlike the boxed id of
      // BeaconAction.
      return object.id;
    }
  }
}
