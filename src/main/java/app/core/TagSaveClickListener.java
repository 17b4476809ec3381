/*
 * Handles the save click in the tag picker dialog. When the name field holds non-blank text and a
 * color is selected, it normalizes the name and writes it, with the color id, onto the view
 * model's selected tag. It then subscribes a Room query of non-deleted tags, mapped through
 * TagUpdateMapper and TagResultMapper. On success the dialog is dismissed and an analytics event
 * is tracked; the error callback shows a confirm dialog with the overlapping-tag-name title. After
 * that branch the soft keyboard is hidden, including when validation fails.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.feature.tag.TagPickerDialog;

import java.util.Objects;
import java.util.regex.Pattern;

import androidx.room.RoomSQLiteQuery;

import androidx.room.RxRoom;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class TagSaveClickListener implements View.OnClickListener {
  public final TagPickerDialog dialog;

  public TagSaveClickListener(TagPickerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    EditText nameEdt = (EditText) dialog.findViewCached(R.id.nameEdt);
    Intrinsics.checkNotNullExpressionValue(nameEdt, "nameEdt");
    Editable editable = nameEdt.getText();
    Intrinsics.checkNotNullExpressionValue(editable, "nameEdt.text");
    // Whitespace-only input such as "   " trims to length 0, so nothing is saved and only the
    // keyboard hiding below runs.
    boolean passed = StringsKt.trim((CharSequence) editable).length() > 0;
    if (passed) {
      TagColorAdapter adapter = dialog.tagColorAdapter;
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tagColorAdapter");
        throw null;
      }
      // Saving also needs a selected color; without one the click only hides the keyboard.
      if (adapter.selectedColor != null) {
        TagSelectionViewModel viewModel = dialog.getViewModel();
        final class OnSuccess extends Lambda<Unit> implements Function1<Tag, Unit> {
          @Override
          public final
          Unit invoke(Tag tag) {
            if(tag == null) {
              Intrinsics.throwParameterIsNullException("it");
              throw null;
            }
            dialog.dismiss();
            Analytics.INSTANCE.track(Analytics.Event.TAG_SAVED);
            return Unit.INSTANCE;
          }

          OnSuccess() {
            super(1);
          }
        }

        // The raw, untrimmed text is read again here, and this raw value is what reaches
        // TagUpdateMapper.
        String tagname = ((EditText)this.dialog.findViewCached(R.id.nameEdt)).getText().toString();
        final class OnError extends Lambda<Unit> implements Function0<Unit> {
          @Override
          public final
          Unit invoke() {
            Context context = dialog.getContext();
            if (context != null) {
              Intrinsics.checkNotNullExpressionValue(context, "context!!");
              (new ConfirmDialog(context, R.string.alert_tag_name_overlaped_title, R.drawable.ic_alert)).show();
              return Unit.INSTANCE;
            } else {
              Intrinsics.throwNpe();
              throw null;
            }
          }

          OnError() {
            super(0);
          }
        }

        TagColorAdapter colorAdapter = dialog.tagColorAdapter;
        if (colorAdapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("tagColorAdapter");
          throw null;
        }
        TagColor item = colorAdapter.selectedColor;
        if (item == null) {
          Intrinsics.throwNpe();
          throw null;
        }

        // These callbacks are only created here; the subscriber consumers below decide when they
        // run.
        OnSuccess onSuccess = new OnSuccess();
        OnError onError = new OnError();
        Objects.requireNonNull(viewModel);
        if (tagname == null) {
          Intrinsics.throwParameterIsNullException("tagName");
          throw null;
        }
        // Trim the name and turn line breaks into spaces
        String trimmed = StringsKt.trim((CharSequence) tagname).toString();
        Pattern pattern = Pattern.compile("\n");
        Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
        if (trimmed == null) {
          Intrinsics.throwParameterIsNullException("input");
          throw null;
        }
        // Example: "  Red\nTag  " trims to "Red\nTag" and becomes "Red Tag". Only "\n" is
        // replaced; a "\r" would remain.
        String newName = pattern.matcher(trimmed).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(newName, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        // selectedTag may hold null. In that case neither name nor color is set, and the null tag
        // is still passed to TagUpdateMapper.
        Tag tag = viewModel.selectedTag.getValue();
        if (tag != null) {
          tag.setName(newName);
        }
        if (tag != null) {
          tag.setColorId(item.id);
        }
        CompositeDisposable disposables = viewModel.getCompositeDisposable();
        TagRoomDao tagDao = (TagRoomDao) viewModel.arguments.getDatabase().tagDao();
        Objects.requireNonNull(tagDao);
        // The query takes zero bind arguments and selects every tag whose tag_is_deleted column is
        // 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tag WHERE tag_is_deleted = 0", 0);
        // The query and both map steps run on the IO scheduler, while the callbacks run on the
        // main thread, so they can touch dialog views. The subscription is held in the view
        // model's CompositeDisposable.
        disposables.add(RxRoom.createSingle(new TagListCallable(tagDao, query)).map(new TagUpdateMapper<>(viewModel, tagname, tag)).map(new TagResultMapper<>(viewModel)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TagSaveSuccessConsumer<>(viewModel, onSuccess), new TagSaveErrorConsumer<>(onError)));
      }
    }

    // Hide the soft keyboard
    View currentFocus;
    Context context = dialog.getContext();
    // A null context throws here, so the keyboard is not hidden and the click fails after any save
    // has already been subscribed.
    if (context == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      Intrinsics.checkNotNullExpressionValue(context, "context!!");
      View rootView = this.dialog.getView();
      if (rootView != null) {
        currentFocus = rootView.findFocus();
      } else {
        currentFocus = null;
      }

      InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
      IBinder windowToken;
      // With no focused view the window token stays null, yet hideSoftInputFromWindow is still
      // called with it.
      if(imm != null) {
        if(currentFocus != null) {
          windowToken = currentFocus.getWindowToken();
        }
        else
          windowToken = null;

        imm.hideSoftInputFromWindow(windowToken, 0);
      }
    }
  }
}
