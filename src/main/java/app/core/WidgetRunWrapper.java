/*
 * Run node built directly around one ConstraintLayout solver WidgetRun, adding no behavior.
 */
package app.core;

import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class WidgetRunWrapper extends RunNode {

    public WidgetRunWrapper(WidgetRun widgetRun) {
        super(widgetRun);
    }
}
