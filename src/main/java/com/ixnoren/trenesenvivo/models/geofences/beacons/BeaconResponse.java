/*
 * Holds a beacon configuration of scan settings plus lists of actions, behaviours and beacon
 * devices, with lookups and defaults that treat a null field as empty or off.
 */
package com.ixnoren.trenesenvivo.models.geofences.beacons;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BeaconResponse
{
    public Integer scanMinutes;
    public Boolean useBeaconScanner;
    public List<BeaconAction> actions;
    public List<BeaconBehaviour> behaviours;
    public List<BeaconDevice> beacons;

    /**
     * Linear search by id; null when the list is null or nothing matches, and the first match when
     * ids repeat.
     */
    public BeaconDevice getBeacon(String beaconId)
    {
        if (beacons == null)
            return null;

        for (BeaconDevice b : beacons)
        {
            if (b.id.equals(beaconId))
            {
                return b;
            }
        }

        return null;
    }

    /**
     * Matches the device's behaviour value against behaviour ids and returns the first hit, or
     * null when none match or the list is null.
     */
    public BeaconBehaviour getBehaviourForBeacon(BeaconDevice beacon)
    {
        if (behaviours == null)
            return null;

        for (BeaconBehaviour bb : behaviours)
        {
            if (bb.id.equals(beacon.behaviour))
            {
                return bb;
            }
        }

        return null;
    }

    /**
     * True only when the flag is set and at least one beacon is listed; a null or false flag, a
     * null list or an empty list all give false.
     */
    public Boolean useBeaconScanner()
    {
        if (useBeaconScanner == null)
            return false;
        else if (useBeaconScanner)
        {
            if (beacons == null)
                return false;

            return beacons.size() > 0;
        }
        else
            return false;
    }

    public Integer getScanMinutes()
    {
        // Falls back to 15 when unset.
        if (scanMinutes == null)
            return 15;

        return scanMinutes;
    }

    /**
     * Returns the first action whose id equals the trigger's action widened to long; a trigger
     * with no action never matches, so the result is null.
     */
    public BeaconAction getActionForTrigger(BeaconTrigger trigger)
    {
        if (actions == null)
            return null;

        for (BeaconAction a : actions)
        {
            if (trigger.action != null && a.id.equals(trigger.action.longValue()))
            {
                return a;
            }
        }

        return null;
    }

    /**
     * Returns a new list every call, empty when actions is null, holding the actions whose
     * autostart is true in their original order.
     */
    public List<BeaconAction> getAutostartActions()
    {
        if (actions == null)
            return new ArrayList<>();

        List<BeaconAction> autostartActions = new ArrayList<>();

        for (BeaconAction a : actions)
        {
            if (a.autostart != null && a.autostart)
                autostartActions.add(a);
        }

        return autostartActions;
    }
}
