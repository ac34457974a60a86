/*
 * Describes BeaconAction to ObjectBox: entity names and ids, its single id property, the id getter
 * and the cursor factory. The getters only return static constants. These must stay in this order,
 * because Java runs them top to bottom and the properties need __INSTANCE.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BeaconAction_ implements EntityInfo<BeaconAction> {

  // Leave initializers at the top

  public static final String __DB_NAME = "BeaconAction";
  public static final int __ENTITY_ID = 2;
  public static final String __ENTITY_NAME = "BeaconAction";
  public static final Class<BeaconAction> __ENTITY_CLASS = BeaconAction.class;
  public static final CursorFactory<BeaconAction> __CURSOR_FACTORY = new BeaconActionCursor.Factory();
  @Internal
  static final BeaconActionIdGetter __ID_GETTER = new BeaconActionIdGetter();
  /**
   * Must be created before id, whose Property constructor takes this instance.
   */
  public static final BeaconAction_ __INSTANCE = new BeaconAction_();
  public static final Property<BeaconAction> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
  public static final Property<BeaconAction>[] __ALL_PROPERTIES = new Property[]{
      id
  };
  public static final Property<BeaconAction> __ID_PROPERTY = id;

  @Override
  public Class<BeaconAction> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<BeaconAction>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<BeaconAction> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<BeaconAction> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<BeaconAction> getCursorFactory() {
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
  static final class BeaconActionIdGetter implements IdGetter<BeaconAction> {
    @Override
    public long getId(BeaconAction object) {
      // The id is a boxed Long, so null is reported as 0, the same value BeaconActionCursor.put
      // sends for an object without an id.
      return object.id != null ? object.id : 0;
    }
  }
}
