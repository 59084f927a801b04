package app.list;

import billing.Summary;

/** The host of the logbook list rows: a row's detail button opens the entry's sheet. */
public interface DetailActions {
    void showLogbookDialog(Summary item);
}
