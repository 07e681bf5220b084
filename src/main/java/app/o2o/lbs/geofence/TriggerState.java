/*
 * Records, for one geofence model, how long ago it last triggered and its configured delay as
 * milliseconds.
 */
package app.o2o.lbs.geofence;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import app.core.base.util.time.TimeConverter;

import java.util.Date;

public class TriggerState {
    public long elapsedMillis;
    public long windowMillis;

    public TriggerState(O2OLBSGeoModel model) {
        // The absolute value keeps the result positive even when the stored trigger time lies
        // ahead of now: triggered 1,000 ms ago or due in 1,000 ms both give 1000.
        elapsedMillis = Math.abs(new Date().getTime() - model.getTriggerTime());
        windowMillis = TimeConverter.toMillis(model.getDelay());
    }
}
