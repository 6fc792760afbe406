package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's data-binding layouts are all the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new us.pelvarex.lets4.lib.DataBinderMapperImpl());
  }
}
