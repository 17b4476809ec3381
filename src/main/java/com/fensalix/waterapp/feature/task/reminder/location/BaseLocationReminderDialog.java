/*
 * Base dialog for choosing a reminder location. Subclasses supply the chosen location, the radius
 * and the search handling; this class wires the trigger row, search field, place list and
 * save/clear buttons in onViewCreated. The view model is created lazily through
 * ViewModelInitializer with a parent-fragment provider, so the dialog must have a parent fragment
 * by the first getViewModel call. The trigger state LiveData sets the trigger label and the fence
 * view's fill mode. Views are fetched through findCachedView, whose cache is emptied when the view
 * is destroyed, and suppressTextChange lets setSearchText change the field without reporting a
 * search.
 */
package com.fensalix.waterapp.feature.task.reminder.location;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;
import com.fensalix.waterapp.data.db.entity.ITask;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.core.Analytics;
import app.core.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.core.NullSafeObserver;
import app.core.ReminderLocation;
import app.core.TrackingClickListener;
import kotlin.Unit;

public abstract class BaseLocationReminderDialog<T> extends BaseDialog {
    /**
     * Kotlin reflection metadata describing the viewModel property that viewModelLazy backs.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseLocationReminderDialog.class), "viewModel", "getViewModel()Lcom/fensalix/waterapp/feature/task/reminder/location/LocationReminderViewModel;"))};
    public final Lazy viewModelLazy;
    public final BaseLocationReminderDialog<T>.PlaceAdapter placeAdapter;
    /**
     * Set by setSearchText so that the next onTextChanged call skips onSearchTextChanged; that
     * call resets it to false.
     */
    public boolean suppressTextChange;
    /**
     * Maps view ids to views found under getView(); created on the first lookup and cleared in
     * onViewDestroyed.
     */
    public HashMap viewCache;

    /**
     * The first call runs ViewModelInitializer; later calls return the same instance.
     */
    public final LocationReminderViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        return (LocationReminderViewModel) lazy.getValue();
    }

    public abstract ReminderLocation getLocation();

    /**
     * Returns how many meters the fence radius covers: the radius in pixels is converted to dp and
     * multiplied by the Web Mercator meters per pixel. For example, at latitude 0 and zoom 15 the
     * map gives about 4.777 m per pixel; a 900 px fence view with density 3 has a 300 px radius,
     * which is 100 dp, so the result is about 477.7 m. At latitude 60 the cosine halves this to
     * about 238.9 m.
     */
    public final double metersToPixels(double lat, float zoom) {
        // Ground resolution (meters per pixel) of a Web Mercator map at this latitude and zoom
        double metersPerPixel = Math.cos(lat * Math.PI / 180) * 156543.03392 / Math.pow(2, zoom);
        LocationFenceView fenceView = (LocationFenceView) findCachedView(R.id.fenceView);
        Intrinsics.checkExpressionValueIsNotNull(fenceView, "fenceView");
        // Holds the fence circle's radius in pixels, the same width / 3 that LocationFenceView
        // draws.
        float pxPerMeter = fenceView.getWidth() / 3f;

        // Without a context this throws a NullPointerException instead of returning.
        Context context2 = getContext();
        if (context2 != null) {
            Intrinsics.checkExpressionValueIsNotNull(context2, "context!!");
            Resources resources = context2.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            return pxPerMeter / resources.getDisplayMetrics().density * metersPerPixel;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }

    }

    public abstract int getRadiusMeters();

    /**
     * By default only the place name is written into the search field; setSearchText keeps this
     * from being reported as a new search.
     */
    public void onPlaceSelected(PlaceItem<T> placeItem) {
        setSearchText(placeItem.name.toString());
    }

    public final void setSearchText(String str) {
        if (str == null) {
            Intrinsics.throwParameterIsNullNPE("text");
            throw null;
        }
        // Set before setText because setText fires the watcher's onTextChanged, which must see the
        // flag and skip onSearchTextChanged.
        suppressTextChange = true;
        EditText searchEditText = (EditText) findCachedView(R.id.searchEdt);
        searchEditText.setText(str);
    }

    public BaseLocationReminderDialog() {
        // Gives the view model lookup the parent fragment; if the dialog has none when the view
        // model is first needed, a NullPointerException is thrown.
        final class ParentFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
            ParentFragmentProvider() {
                super(0);
            }

            @Override
            public Fragment invoke() {
                Fragment fragment = BaseLocationReminderDialog.this.getParentFragment();
                if (fragment != null) {
                    return fragment;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        // Only wraps the initializer; the view model is resolved on the first getViewModel call,
        // not during construction.
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer(this, null, new ParentFragmentProvider(), null));
        this.placeAdapter = new PlaceAdapter();
    }

    /**
     * Uses the default locale with at most two fraction digits, so 1234.567 becomes "1,234.57 m"
     * in an English locale.
     */
    public final String formatDistance(double m) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        return formatter.format(m) + " m";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.throwParameterIsNullNPE("inflater");
            throw null;
        }
        return layoutInflater.inflate(R.layout.dialog_location_reminder, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.throwParameterIsNullNPE("view");
            throw null;
        }
        super.onViewCreated(view, bundle);
        ((FrameLayout) findCachedView(R.id.triggerLo)).setOnClickListener(new ActionClickListener(0, this));
        // This is the first getViewModel call in the view setup, so the lazy lookup, and its
        // parent fragment check, happens here at the latest.
        LiveData triggerState = getViewModel().locationTriggerState;
        // Maps the trigger state by ordinal. Ordinals 0 and 1 show the enter label and fill the
        // inside of the fence; ordinal 2 shows the leave label and fills the outside. Null and any
        // other ordinal leave both views unchanged.
        final class TriggerStateObserver extends Lambda<Unit> implements Function1<ITask.LocationTriggerState, Unit> {
            TriggerStateObserver() {
                super(1);
            }

            @Override
            public Unit invoke(ITask.LocationTriggerState state) {
                if (state != null) {
                    int ordinal = state.ordinal();
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal == 2) {
                            TextView triggerValueTxt = (TextView) BaseLocationReminderDialog.this.findCachedView(R.id.triggerValueTxt);
                            triggerValueTxt.setText(R.string.location_reminder_trigger_leave);
                            LocationFenceView fenceView = (LocationFenceView) BaseLocationReminderDialog.this.findCachedView(R.id.fenceView);
                            fenceView.setInsideTriggerMode(false);
                        }
                    } else {
                        TextView triggerValueTxt2 = (TextView) BaseLocationReminderDialog.this.findCachedView(R.id.triggerValueTxt);
                        triggerValueTxt2.setText(R.string.location_reminder_trigger_enter);
                        LocationFenceView fenceView2 = (LocationFenceView) BaseLocationReminderDialog.this.findCachedView(R.id.fenceView);
                        fenceView2.setInsideTriggerMode(true);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        if (triggerState == null) {
            Intrinsics.throwParameterIsNullNPE("$this$observeIgnoreNull");
            throw null;
        }
        // The dialog itself is the lifecycle owner, so updates stop when it is no longer active.
        triggerState.observe(this, new NullSafeObserver<>(new TriggerStateObserver()));
        ImageButton searchClearButton = (ImageButton) findCachedView(R.id.searchClearIb);
        searchClearButton.setOnClickListener(new ActionClickListener(1, this));
        EditText searchEditText = (EditText) findCachedView(R.id.searchEdt);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence == null) {
                    Intrinsics.throwParameterIsNullNPE("s");
                    throw null;
                }
                ImageButton clearButton = (ImageButton) findCachedView(R.id.searchClearIb);
                Intrinsics.checkExpressionValueIsNotNull(clearButton, "searchClearIb");
                // The clear button shows only while there is text.
                clearButton.setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
                // The flag covers exactly one change: the first onTextChanged after setSearchText
                // clears it, and every later edit is reported to the subclass.
                if (suppressTextChange) {
                    suppressTextChange = false;
                } else {
                    onSearchTextChanged(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });
        Button saveButton = (Button) findCachedView(R.id.saveBtn);
        Intrinsics.checkExpressionValueIsNotNull(saveButton, "saveBtn");
        // Save and clear both go through TrackingClickListener with a CLICK event; the
        // ReminderActionHandler mode picks save (0) or clear (1).
        TrackingClickListener listener = new TrackingClickListener(Analytics.Event.CLICK, new ReminderActionHandler(0, this));
        saveButton.setOnClickListener(listener);
        Button clearButton = (Button) findCachedView(R.id.clearBtn);
        Intrinsics.checkExpressionValueIsNotNull(clearButton, "clearBtn");
        listener = new TrackingClickListener(Analytics.Event.CLICK, new ReminderActionHandler(1, this));
        clearButton.setOnClickListener(listener);
        RecyclerView placeListRv = (RecyclerView) findCachedView(R.id.placeListRv);
        Intrinsics.checkExpressionValueIsNotNull(placeListRv, "placeListRv");
        placeListRv.setAdapter(this.placeAdapter);
        RecyclerView placeListRv2 = (RecyclerView) findCachedView(R.id.placeListRv);
        Intrinsics.checkExpressionValueIsNotNull(placeListRv2, "placeListRv");
        Context context = getContext();
        if (context != null) {
            // Orientation 1 is vertical, and the list is not reversed.
            placeListRv2.setLayoutManager(new LinearLayoutManager(context, 1, false));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here keeps later lookups from returning views of the destroyed
        // hierarchy.
        onViewDestroyed();
    }

    @Override
    public void onViewDestroyed() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view for an id from the cache, or looks it up under the current root and stores
     * it. If findViewById gives null, that null is stored, but the next get also returns null, so
     * the lookup simply runs again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Nothing is cached while there is no root, so a call made once the view exists
                // performs a real lookup.
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public abstract void onSearchTextChanged(String text);

    /**
     * Shows placeList in the RecyclerView and reports taps to onPlaceSelected. The list is public
     * and starts empty; nothing here calls notify after it changes, so code that edits it must
     * notify the adapter itself.
     */
    public final class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<PlaceItem<T>> placeList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return this.placeList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (parent == null) {
                Intrinsics.throwParameterIsNullNPE("parent");
                throw null;
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…tem_place, parent, false)");
            return new PlaceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                Intrinsics.throwParameterIsNullNPE("holder");
                throw null;
            }
            PlaceViewHolder placeHolder = (PlaceViewHolder) holder;
            PlaceItem<T> item = placeList.get(position);
            Intrinsics.checkExpressionValueIsNotNull(item, "placeList[position]");
            TextView nameText = placeHolder.nameText;
            Intrinsics.checkExpressionValueIsNotNull(nameText, "nameTxt");
            nameText.setText(item.name);
            TextView addressText = placeHolder.addressText;
            Intrinsics.checkExpressionValueIsNotNull(addressText, "addressTxt");
            addressText.setText(item.address);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Reads the holder's position at click time rather than the bound position,
                    // because items may have moved since binding; NO_POSITION means the holder no
                    // longer matches an item, and the click is ignored.
                    int clickedPosition = ((PlaceViewHolder) holder).getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PlaceItem<T> selected = placeList.get(clickedPosition);
                    Intrinsics.checkExpressionValueIsNotNull(selected, "placeList[holder.adapterPosition]");
                    BaseLocationReminderDialog.this.onPlaceSelected(selected);
                }
            });
        }
    }

    public static final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView addressText;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.nameTxt);
            this.addressText = (TextView) itemView.findViewById(R.id.addressTxt);
        }
    }

    /**
     * Immutable search result that pairs display text with a place value of type T; equality,
     * hashing and toString use all three fields.
     */
    public static final class PlaceItem<T> {
        public final CharSequence name;
        public final CharSequence address;
        public final T place;

        public PlaceItem(CharSequence name, CharSequence address, T place) {
            this.name = name;
            this.address = address;
            this.place = place;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PlaceItem) {
                    PlaceItem item = (PlaceItem) other;
                    if (Intrinsics.areEqual(name, item.name) && Intrinsics.areEqual(address, item.address) && Intrinsics.areEqual(place, item.place)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Standard multiplier-31 hash over name, address and place, with each null field
            // counting as 0.
            int result = (name != null ? name.hashCode() : 0) * 31;
            result = (result + (address != null ? address.hashCode() : 0)) * 31;
            return result + (place != null ? place.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("PlaceItem(name=").append(name).append(", address=").append(address).append(", place=").append(place)
                    .append(")").toString();
        }
    }
}
