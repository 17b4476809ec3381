/*
 * Carries a named long counter across Android Parcel boundaries. The name is written first and
 * then the counter value, and the Parcel constructor reads them back in that same order into a
 * fresh AtomicLong.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public class CounterParcel implements Parcelable {

  public final String name;
  public AtomicLong counter;

  public CounterParcel(String name) {
    this.name = name;
    counter = new AtomicLong(0);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // Write order must match the read order in the Parcel constructor: string first, then long;
    // otherwise the counter reads the wrong bytes.
    dest.writeString(name);
    dest.writeLong(counter.get());

  }

  public CounterParcel(Parcel in, CounterParcelCreator creator) {
    name = in.readString();
    counter = new AtomicLong(in.readLong());
  }

  @Override
  public int describeContents() { return 0; }

  public static final Parcelable.Creator<CounterParcel> CREATOR = new CounterParcelCreator();
}
