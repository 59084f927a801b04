package app.data.model;

/**
 * Id, name and state of one vehicle, as the open-vehicle action reads them.
 */
public class ExportState {
    public long id;
    public String name;
    public Integer state;
}
