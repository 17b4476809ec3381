/*
 * Accessors for the task list layout, each resolving its view through requireView and findViewById
 * on every read and throwing if the fragment has no view or the id is absent.
 */
package kotlinx.android.synthetic.main.fragment_task_list

import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fensalix.waterapp.R
import com.fensalix.waterapp.ui.TextImageView

/**
 * The view accessors that Kotlin Android Extensions generates for layout fragment_task_list.
 */
val Fragment.taskRv: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.taskRv)!!

/**
 * getText on this EditText returns a live Editable; call toString to keep the text as typed at
 * that moment.
 */
val Fragment.searchEdt: EditText
    get() = requireView().findViewById<EditText>(R.id.searchEdt)!!

val Fragment.searchClearIb: ImageButton
    get() = requireView().findViewById<ImageButton>(R.id.searchClearIb)!!

val Fragment.groupByDateTiv: TextImageView
    get() = requireView().findViewById<TextImageView>(R.id.groupByDateTiv)!!

val Fragment.groupByTagTiv: TextImageView
    get() = requireView().findViewById<TextImageView>(R.id.groupByTagTiv)!!

val Fragment.groupByImportanceTiv: TextImageView
    get() = requireView().findViewById<TextImageView>(R.id.groupByImportanceTiv)!!
