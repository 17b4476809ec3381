/*
 * Builds a ChartBase with ordering 1 and three components added in fixed sequence.
 */
package app.core;

public class DefaultPipeline extends ChartBase {
    public DefaultPipeline() {
        setOrdering(1);
        addComponent(new ChartComponent(2));
        addComponent(new DefaultComponent());
        addComponent(new ChartComponent(1));
    }
}
