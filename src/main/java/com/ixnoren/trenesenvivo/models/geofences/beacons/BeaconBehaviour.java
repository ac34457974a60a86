/*
 * Beacon behaviour: an id and its trigger list.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BeaconBehaviour {
  public Integer id;
  public List<BeaconTrigger> triggers;

  /**
   * A null triggers field yields a fresh empty list that is not stored, so adding to it leaves
   * this object unchanged.
   */
  public List<BeaconTrigger> getTriggers(){
    if(triggers==null)
        return new ArrayList<>();
    else
        return triggers;
  }
}
