package app.model.summary;

/** Row of AsyncQueryTask kind 6 (a settings row of a vehicle): the highest odometer, null if none. */
public final class VehicleSummary {
    public Integer maxOdometer;
}
