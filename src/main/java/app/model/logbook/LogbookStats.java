package app.model.logbook;

/** Counts shown as drawer badges: logbook entries, trips, and trips not finished yet. */
public final class LogbookStats {
    public int entryCount;
    public int driveCount;
    public int newDriveCount;
}
