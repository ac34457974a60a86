package com.ixnoren.trenesenvivo.models.geofences.beacons;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import org.junit.Test;

public class BeaconResponseTest {

    /** A trigger names its action by the action's id (a Long read from an Integer). */
    @Test
    public void triggerFindsTheActionWithItsId() {
        BeaconResponse response = new BeaconResponse();
        BeaconAction action = new BeaconAction();
        action.id = 7L;
        response.actions = Collections.singletonList(action);
        BeaconTrigger trigger = new BeaconTrigger();
        trigger.action = 7;
        assertSame(action, response.getActionForTrigger(trigger));
        trigger.action = 8;
        assertNull(response.getActionForTrigger(trigger));
    }
}
