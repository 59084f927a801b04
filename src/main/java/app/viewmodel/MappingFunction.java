package app.viewmodel;

import app.repository.VideoStore;
import kotlin.jvm.functions.Function1;

public final class MappingFunction implements Function1 {
    public final int mode;
    public final VideoStore storage;
    
    @Override
    public final Object invoke(final Object value) {
        // Mode 0 looks up one category by its id. Every other mode takes the value as a vehicle id
        // and looks up that vehicle's category options.
        switch (this.mode) {
            case 0: {
                long id = (Long) value;
                return this.storage.getCategoryLabel(id);
            }
            default: {
                return this.storage.getCategoryDataOptionsForVehicle((Long) value);
            }
        }
    }
    
    public MappingFunction(final VideoStore storage, final int mode) {
        this.mode = mode;
        this.storage = storage;
    }
}
