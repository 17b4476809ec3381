/*
 * Navigation action from the guide screen to the introduction dialog that passes the chosen topic
 * as an int argument.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.fensalix.waterapp.R;

public final class IntroductionDialogAction implements NavDirections {
    public final int topic;

    public IntroductionDialogAction(int topic2) {
        this.topic = topic2;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Each call builds a new Bundle holding only the topic under the key "topic".
        result.putInt("topic", this.topic);
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_guideFragment_to_introductionDialog;
    }

    @Override
    public boolean equals(Object other) {
        // Two actions are equal when both are this type and carry the same topic. hashCode is the
        // topic itself, so it agrees with equals.
        if (this != other) {
            return (other instanceof IntroductionDialogAction) && this.topic == ((IntroductionDialogAction) other).topic;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.topic;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ActionGuideFragmentToIntroductionDialog(topic=");
        sb.append(this.topic);
        sb.append(")");
        return sb.toString();
    }
}
