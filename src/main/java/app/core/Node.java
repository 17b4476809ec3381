/*
 * Describes a tree node that can be copied or re-parented under a key, name and sibling index, and
 * that reports its key, children, depth, content and position.
 */
package app.core;

import java.util.Collection;

public interface Node extends ListenableSource, NodeBase {
    Node copy();

    Node copyWithParent(Key parentKey, Name name, int siblingIndex);

    Key getKey();

    @Override
    Collection<Node> getChildren();

    int getDepth();

    Type getContent();

    boolean isLeaf();

    boolean isRoot();

    boolean isVisible();
}
