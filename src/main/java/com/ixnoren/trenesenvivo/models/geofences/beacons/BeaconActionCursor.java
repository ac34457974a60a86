/*
 * ObjectBox cursor that writes BeaconAction rows; the nested Factory is what BeaconAction_ hands
 * out to create one for a transaction.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class BeaconActionCursor extends Cursor<BeaconAction> {

  // Leave initializers at the top

  private static final BeaconAction_.BeaconActionIdGetter ID_GETTER = BeaconAction_.__ID_GETTER;

  // Leave methods at the bottom

  public BeaconActionCursor(Transaction tx, long cursor, BoxStore store) {
    super(tx, cursor, BeaconAction_.__INSTANCE, store);
  }

  @Override
  public final long getId(BeaconAction entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(BeaconAction entity) {
    // A null id is sent as 0, which ObjectBox treats as a new object needing an id.
    long __assignedId = collect004000(cursor, entity.id != null ? entity.id
      : 0, 3, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writing the assigned id back makes a later put of the same object update its row instead of
    // inserting another.
    entity.id = __assignedId;
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<BeaconAction> {
    @Override
    public Cursor<BeaconAction> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new BeaconActionCursor(tx, cursor, boxStore);
    }
  }
}
