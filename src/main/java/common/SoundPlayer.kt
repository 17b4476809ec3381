package common

import android.view.View
import android.widget.CompoundButton

/** The kinds of click sound the screens ask for. */
enum class SoundType { Tap, Confirm }

/**
 * The screens' click sounds. No sound assets ship with the app, so playing one does nothing.
 */
object SoundPlayer {
    @JvmField val Tap = SoundType.Tap
    @JvmField val Confirm = SoundType.Confirm

    @JvmStatic
    fun play(sound: SoundType) = Unit
}

/** A click listener that plays a sound before it runs its action. */
class SoundClickListener(private val sound: SoundType, private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        SoundPlayer.play(sound)
        onClick.invoke(view)
    }
}

/** A checked-change listener that plays a sound before it runs its action. */
class SoundCheckedChangeListener(
    private val sound: SoundType,
    private val onChange: (CompoundButton, Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        SoundPlayer.play(sound)
        onChange.invoke(button, isChecked)
    }
}

fun View.setOnSoundClickListener(sound: SoundType, onClick: (View) -> Unit) =
    setOnClickListener(SoundClickListener(sound, onClick))
