package app.model;

import app.scale.ChipItem;

/** A chip item with an id (the tank), a type (its powertrain) and a label. */
public final class IdNameItem extends ChipItem {

    public final int id;
    public final Integer type;
    public String label;

    public IdNameItem(int id, Integer type, String label) {
        this.id = id;
        this.type = type;
        this.label = label;
    }

    @Override
    public final String getTitle() {
        return label;
    }

    @Override
    public final long getKey() {
        return id;
    }
}
