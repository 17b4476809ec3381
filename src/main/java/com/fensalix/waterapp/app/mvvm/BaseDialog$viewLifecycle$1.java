package com.fensalix.waterapp.app.mvvm;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.core.pv4;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Property delegate that holds a value until the dialog's current view lifecycle emits the chosen
 * event, then drops it.
 */
public final class BaseDialog$viewLifecycle$1 implements LifecycleObserver, ReadWriteProperty<Object, Object> {
   public final Lifecycle.Event $event;
   public LifecycleOwner lifecycleOwner;
   public Object value;

   public BaseDialog$viewLifecycle$1(BaseDialog dialog, Lifecycle.Event event) {
      this.$event = event;
      // Moves this observer from the previous view lifecycle owner to each new one
      dialog.getViewLifecycleOwnerLiveData().observe(dialog, owner -> {
            // Removing the observer from the old owner keeps it attached to only one view
            // lifecycle at a time.
            LifecycleOwner previousOwner = BaseDialog$viewLifecycle$1.this.lifecycleOwner;
            if (previousOwner != null) {
               Lifecycle lifecycle = previousOwner.getLifecycle();
               if (lifecycle != null) {
                  lifecycle.removeObserver(BaseDialog$viewLifecycle$1.this);
               }
            }

            BaseDialog$viewLifecycle$1 delegate = BaseDialog$viewLifecycle$1.this;
            pv4.c(owner, "it");
            owner.getLifecycle().addObserver(BaseDialog$viewLifecycle$1.this);
            // Recording the owner lets the next change find this lifecycle and detach from it.
            delegate.lifecycleOwner = owner;
      });
   }

   @Override
   public void setValue(Object thisRef, KProperty<?> property, Object newValue) {
      if (property == null) {
         pv4.h("property");
         throw null;
      }
      this.value = newValue;
   }

   @Override
   public Object getValue(Object thisRef, KProperty<?> property) {
      if (property == null) {
         pv4.h("property");
         throw null;
      }
      Object current = this.value;
      // Reading before any set, or after the event has cleared the value, throws via pv4.g.
      if (current == null) {
         pv4.g();
         throw null;
      }

      return current;
   }

   /**
    * Receives every event. Only the event given at construction clears the value, and the owner
    * stays observed afterwards.
    */
   @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
   public final void onDestroy(LifecycleOwner owner, Lifecycle.Event event) {
      if (owner == null) {
         pv4.h("lifecycleOwner");
         throw null;
      }
      if (event == null) {
         pv4.h("event");
         throw null;
      }
      if (event == this.$event) {
         this.value = null;
      }

   }
}
