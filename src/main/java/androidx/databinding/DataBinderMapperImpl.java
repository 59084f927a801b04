package androidx.databinding;

/**
 * What the data-binding compiler generates for an app: the mapper that DataBindingUtil loads by this name. It
 * registers the app's mapper, which adds the libraries' mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.garlavik.android.DataBinderMapperImpl());
    }
}
