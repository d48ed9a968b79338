package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;

/**
 * The mapper of the binding adapters library, which the app's DataBinderMapperImpl names as its
 * dependency. That library has no layouts, so it answers no lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
