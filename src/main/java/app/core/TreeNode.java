/*
 * Tree node contract: filtered members by entry name, child nodes, and root path.
 */
package app.core;

import java.util.Collection;

public interface TreeNode extends NodeBase, Nameable {
    Collection<TreeMember> filter(OneArgFunction<? super EntryName, Boolean> nameFilter);

    Collection<TreeNode> getChildren();

    NodePath getRoot();
}
