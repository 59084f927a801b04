package app.list;

/**
 * Row click target of the picker sheets (VehicleListSheet, SimpleListSheet, TitledListSheet, ...): the chosen row's item.
 */
public interface ItemActions {
    void onItemChosen(Object item);
}
