/*
 * Adds the com.ixnerio.classes mapper to the merged set, so binding lookups for the app's layouts
 * reach it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, as the data binding compiler would generate it: it hands on to
 * the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixnerio.classes.DataBinderMapperImpl());
  }
}
