/*
 * Contract for a parcelable item holding state S. It builds its own view, supplies an icon and a
 * description per context, reports selection, and exposes ids and range pairs.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

public interface SelectableItem<S> extends Parcelable {
	View createView(LayoutInflater li, ViewGroup parent, Bundle args, ViewLoader loader, ViewHolderItem<S> holder);

	S getState();

	int getIconRes(Context context);

	String describe(Context context);

	boolean isSelected();

	Collection<Pair3<Long,Long>> getRanges();

	Collection<Long> getIds();

	void setSelectedId(long id);
}
