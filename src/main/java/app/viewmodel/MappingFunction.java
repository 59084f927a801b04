package app.viewmodel;

import app.repository.VideoStore;
import functions.OneArgFunction;

public final class MappingFunction implements OneArgFunction {
    public final int mode;
    public final VideoStore storage;
    
    @Override
    public final Object invoke(final Object value) {
        // Mode 0 looks up one record by a Long key. Every other mode passes the value as the Long
        // argument of findEntries, with null as its first argument.
        switch (this.mode) {
            case 0: {
                long id = (Long) value;
                return this.storage.database.getRecordDao().findByKey(id);
            }
            default: {
                return this.storage.database.entryDao().findEntries((Integer) null, (Long) value);
            }
        }
    }
    
    public MappingFunction(final VideoStore storage, final int mode) {
        this.mode = mode;
        this.storage = storage;
    }
}
