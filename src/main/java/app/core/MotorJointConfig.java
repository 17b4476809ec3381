/*
 * Box2D motor joint definition defaulting to force and torque limits of 1, a correction factor of
 * 0.3 and a zero speed-limit vector.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;

public class MotorJointConfig extends JointDef {
   public float correctionFactor;
   public float maxForce;
   public float maxTorque;
   public final Vector2 motorSpeedLimit;

   public MotorJointConfig() {
      this.motorSpeedLimit = new Vector2();
      this.maxForce = 1.0F;
      this.maxTorque = 1.0F;
      this.correctionFactor = 0.3F;
      this.type = JointType.MotorJoint;
   }
}
