package app.viewmodel;

/**
 * Names double as SavedStateHandle keys and must equal the literal keys that CostReportViewModel
 * observes.
 */
public enum CostSection {
    VEHICLE_LOGBOOK_YEAR_LIST,
    COST_DISTRIBUTION,
    COST_TREND,
    COST_TREND_TABLE,
    COSTSPERDISTANCE_TREND,
    COSTSPERDISTANCE_TABLE
}
