/*
 * Places a GuidelineWidget along one axis. The constructor reads the guideline's orientation. d()
 * links the run's node h to a node under constraintWidget.L, chosen by orientation and by which
 * offset is set. a() fills in h from a percentage of the first node in h.l. e() copies the
 * resulting value into Q when orientation is 1 and into R otherwise.
 */
package app.core;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class DimensionRatioRun extends WidgetRun {
    public DimensionRatioRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
        constraintWidget.d.f();
        constraintWidget.e.f();
        this.f = ((GuidelineWidget) constraintWidget).orientation;
    }

    @Override
    public void a(Visitable visitable) {
        DependencyNode dependencyNode = this.h;
        // Only computes when h.c is set and h.j is not; otherwise the call does nothing.
        if (dependencyNode.c) {
            if (dependencyNode.j) {
                return;
            }
            DependencyNode dependencyNode2 = dependencyNode.l.get(0);
            GuidelineWidget guideline = (GuidelineWidget) this.b;
            // Adds 0.5 before the int cast to round half up; with g 301 and percent 0.5, 150.5
            // plus 0.5 gives 151, while g 300 gives 150.5, which truncates to 150.
            this.h.c((int) ((dependencyNode2.g * guideline.percent) + 0.5f));
        }
    }

    @Override
    public void d() {
        ConstraintWidget constraintWidget = this.b;
        GuidelineWidget guideline = (GuidelineWidget) constraintWidget;
        int i = guideline.beginOffset;
        int i2 = guideline.endOffset;
        if (guideline.orientation == 1) {
            // A value of -1 means the offset is unset. beginOffset wins over endOffset when both
            // are set.
            if (i != -1) {
                this.h.l.add(constraintWidget.L.d.h);
                this.b.L.d.h.k.add(this.h);
                this.h.f = i;
            } else if (i2 != -1) {
                this.h.l.add(constraintWidget.L.d.i);
                this.b.L.d.i.k.add(this.h);
                // The end offset is stored negated, so an endOffset of 40 becomes f = -40.
                this.h.f = -i2;
            } else {
                // With neither offset set, the node is flagged through b and linked to the i node,
                // leaving a() to supply the percent-based value.
                DependencyNode dependencyNode = this.h;
                dependencyNode.b = true;
                dependencyNode.l.add(constraintWidget.L.d.i);
                this.b.L.d.i.k.add(this.h);
            }
            // Links both of the widget's own nodes on this axis to h, so they follow the
            // guideline.
            linkNode(this.b.d.h);
            linkNode(this.b.d.i);
            return;
        }
        if (i != -1) {
            this.h.l.add(constraintWidget.L.e.h);
            this.b.L.e.h.k.add(this.h);
            this.h.f = i;
        } else if (i2 != -1) {
            this.h.l.add(constraintWidget.L.e.i);
            this.b.L.e.i.k.add(this.h);
            this.h.f = -i2;
        } else {
            DependencyNode dependencyNode2 = this.h;
            dependencyNode2.b = true;
            dependencyNode2.l.add(constraintWidget.L.e.i);
            this.b.L.e.i.k.add(this.h);
        }
        linkNode(this.b.e.h);
        linkNode(this.b.e.i);
    }

    @Override
    public void e() {
        ConstraintWidget constraintWidget = this.b;
        if (((GuidelineWidget) constraintWidget).orientation == 1) {
            constraintWidget.Q = this.h.g;
        } else {
            constraintWidget.R = this.h.g;
        }
    }

    @Override
    public void f() {
        this.h.b();
    }

    @Override
    public boolean k() {
        // Always false for this run.
        return false;
    }

    public final void linkNode(DependencyNode dependencyNode) {
        // Records the link in both directions: the given node goes into h.k and h goes into that
        // node's l list.
        this.h.k.add(dependencyNode);
        dependencyNode.l.add(this.h);
    }
}
