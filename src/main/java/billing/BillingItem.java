package billing;

/**
 * Row of the logbook list: an entry (Summary) or a month header (MonthItem).
 */
public abstract class BillingItem {
}
