/*
 * Runs the main screen's click actions against MainActivity's view model: presentation toggling,
 * search and selecting modes, and the message dialog. Which action runs depends on the id given at
 * construction. Every branch except id 5 first requires a non-null view and throws through
 * Intrinsics otherwise. Any id outside 0 to 5 ends in a NullPointerException.
 */
package app.core;

import android.view.View;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.MainActivity;
import com.fensalix.waterapp.app.MainViewModel;
import com.fensalix.waterapp.feature.task.TaskListViewModel;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One class serves six click handlers. $classId selects the handler, and activity is cast to
 * MainActivity in every branch.
 */
public final class MainClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Fixed at construction and only read in invoke.
     */
    public final int $classId;
    /**
     * Held as Object, so an object that is not a MainActivity fails with ClassCastException only
     * when invoke runs.
     */
    public final Object activity;

    /**
     * The one-argument form fixes id 5, the branch that shows the message dialog.
     */
    public MainClickAction(Object obj) {
        this(5, obj);
    }

    public MainClickAction(int i, Object obj) {
        // Arity 1 matches the single View parameter of Function1.
        super(1);
        this.$classId = i;
        this.activity = obj;
    }

    @Override
    public final Unit invoke(View view) {
        // Returned by every branch that completes.
        Unit unit = Unit.INSTANCE;
        int i = this.$classId;
        // Id mapping: 0 toggles the presentation, 1 enters search mode, 2 leaves search mode, 3
        // enters selecting mode, 4 leaves it, and 5 shows the logo's message.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        // Id 5 is tested before id 4 and never checks the view, so it also runs
                        // for a null view.
                        if (i == 5) {
                            ((MainActivity) this.activity).showMessageDialog();
                            return unit;
                        }
                        if (i == 4) {
                            if (view != null) {
                                ((MainActivity) this.activity).getViewModel2().clearSelection();
                                return unit;
                            }
                            Intrinsics.throwParameterIsNullException("it");
                            throw null;
                        }
                        // Reached for any id other than 0 to 5; throw null raises
                        // NullPointerException.
                        throw null;
                    } else if (view != null) {
                        // A null list value leads to throwNpe below, not to either mode change.
                        List list = (List) ((MainActivity) this.activity).getViewModel2().filteredTasksData.getValue();
                        if (list != null) {
                            // An empty list shows the no_tasks_in_list dialog instead of entering
                            // selecting mode.
                            if (list.isEmpty()) {
                                MainActivity mainActivity = (MainActivity) this.activity;
                                Objects.requireNonNull(mainActivity);
                                new MessageDialog(mainActivity, (int) R.string.no_tasks_in_list, (int) R.drawable.lottie_cupy_fall).show();
                            } else {
                                ((MainActivity) this.activity).getViewModel2().enterSelectingMode();
                            }
                            return unit;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    } else {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                    }
                } else if (view != null) {
                    ((MainActivity) this.activity).getViewModel2().resetMode();
                    return unit;
                } else {
                    Intrinsics.throwParameterIsNullException("it");
                    throw null;
                }
            } else if (view != null) {
                ((MainActivity) this.activity).getViewModel2().mutableMode.setValue(TaskListViewModel.Mode.Searching);
                return unit;
            } else {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
        } else if (view != null) {
            MainViewModel viewModel = ((MainActivity) this.activity).getViewModel2();
            Object presentation = viewModel.presentationState.getValue();
            if (presentation != null) {
                // Ordinal 0 switches to LIST and ordinal 1 to GAME; any other ordinal changes
                // nothing and still returns Unit.
                int ordinal = ((MainViewModel.Presentation) presentation).ordinal();
                if (ordinal == 0) {
                    viewModel.presentationState.setValue(MainViewModel.Presentation.LIST);
                    // Stores the enum constant's name, here "LIST", under last_presentation.
                    viewModel.arguments.getPreferenceManager().putString("last_presentation", MainViewModel.Presentation.LIST.name());
                } else if (ordinal == 1) {
                    // The presentation is already GAME before the mode is read, so a null mode
                    // throws after this change has been made and before the preference is written.
                    viewModel.presentationState.setValue(MainViewModel.Presentation.GAME);
                    Object mode = viewModel.mutableMode.getValue();
                    if (mode != null) {
                        // Switching to GAME drops Searching back to None; every other mode is left
                        // as it is.
                        if (((TaskListViewModel.Mode) mode) == TaskListViewModel.Mode.Searching) {
                            viewModel.mutableMode.setValue(TaskListViewModel.Mode.None);
                        }
                        viewModel.arguments.getPreferenceManager().putString("last_presentation", MainViewModel.Presentation.GAME.name());
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return unit;
            }
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.throwParameterIsNullException("it");
            throw null;
        }
    }
}
