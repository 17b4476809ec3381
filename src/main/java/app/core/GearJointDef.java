/*
 * Box2D joint definition whose type is set to gear joint, with scale starting at 1.
 */
package app.core;

import com.badlogic.gdx.physics.box2d.JointDef;

public class GearJointDef
  extends JointDef
{
  public float scale = 1.0F;
  
  public GearJointDef()
  {
    this.type = JointDef.JointType.GearJoint;
  }
}
