/*
 * Box2D joint definition preset to the weld joint type, with two local anchors.
 */
package app.core;

import com.badlogic.gdx.physics.box2d.JointDef;

public class WeldJointDef extends JointDef {
    /**
     * Each definition creates its own two anchor objects, which are final and so cannot be
     * replaced.
     */
    public final GameStage localAnchorA = new GameStage();
    public final GameStage localAnchorB = new GameStage();

    public WeldJointDef() {
        this.type = JointType.WeldJoint;
    }
}
