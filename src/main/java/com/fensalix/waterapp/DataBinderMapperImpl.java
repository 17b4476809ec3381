/*
 * Gives data binding one child mapper, the base-adapters mapper from the androidx data binding
 * library.
 */
package com.fensalix.waterapp;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import app.core.BindingMapper;

public class DataBinderMapperImpl extends BindingMapper {
   @Override
   public List<BindingMapper> getMappers() {
      ArrayList<BindingMapper> result = new ArrayList<>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   static {
      new SparseIntArray(0);
   }
}
