/*
 * Builds a Box2D soft ball from one dynamic centre body and eight vertex bodies on a circle of the
 * given diameter, tied together by distance joints, and reads the vertex positions back for
 * drawing. The constructor creates every body, fixture and joint in the supplied world, and
 * destroy removes them again. Nothing should be called after destroy, because vertexBodies still
 * holds the destroyed bodies. getCenter averages the vertex positions into one reused vector, and
 * buildPositions and buildTexCoords fill reused direct buffers of eight x,y pairs and rewind them
 * for reading.
 */
package app.core;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;


public final class SoftBodyRing {

    public final Body centerBody;
    /**
     * Assigned once in the constructor; destroy checks it for null before removing it.
     */
    public Fixture centerFixture;
    public final float diameter;
    /**
     * Eight bodies in ring order, index i at angle i * 45 degrees; the joints, the buffers and
     * destroy all rely on this order and count.
     */
    public final ArrayList<Body> vertexBodies;
    public final ArrayList<Fixture> vertexFixtures;
    /**
     * Every joint the constructor creates, kept so destroy can remove them before the bodies they
     * connect.
     */
    public final HashSet<Joint> joints;

    public final World world;
    /**
     * Reused by getCenter, so each call overwrites the vector handed out by the previous call.
     */
    public final Vector2 center;
    /**
     * Direct buffers in native byte order so native code can read them; each holds 16 floats,
     * eight x,y pairs.
     */
    public final FloatBuffer positionBuffer;
    /**
     * Staging array copied into positionBuffer with a single put.
     */
    public final float[] positions;
    public final FloatBuffer texCoordBuffer;
    public final float[] texCoords;

    /**
     * GameStage is the world position of the ring's centre; diameter sets both the vertex circle
     * and the size of the centre fixture.
     */
    public SoftBodyRing(World world, float diameter, Vector2 GameStage) {
        if (world == null) {
            Intrinsics.throwParameterIsNullException("world");
            throw null;
        }
        this.world = world;
        this.diameter = diameter;
        this.vertexBodies = new ArrayList<>();
        this.vertexFixtures = new ArrayList<>();
        this.joints = new HashSet<>();
        this.center = new Vector2();
        // 16 floats of 4 bytes each, 64 bytes.
        FloatBuffer allocateDirect = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        Intrinsics.checkExpressionValueIsNotNull(allocateDirect, "ByteBuffer.allocateDirec\u2026eOrder()).asFloatBuffer()");
        this.positionBuffer = allocateDirect;
        this.positions = new float[16];
        FloatBuffer allocateDirect2 = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        Intrinsics.checkExpressionValueIsNotNull(allocateDirect2, "ByteBuffer.allocateDirec\u2026eOrder()).asFloatBuffer()");
        this.texCoordBuffer = allocateDirect2;
        this.texCoords = new float[16];

        // One BodyDef serves all nine bodies: dynamic, without rotation, not a bullet; only its
        // position changes between them.
        BodyDef earthBodyDef = new BodyDef();
        earthBodyDef.type = BodyDef.BodyType.DynamicBody;
        earthBodyDef.position.set(GameStage);
        earthBodyDef.fixedRotation = true;
        earthBodyDef.bullet = false;

        Body padBody = world.createBody(earthBodyDef);
        Intrinsics.checkExpressionValueIsNotNull(padBody, "world.createBody(bodyDef)");
        this.centerBody = padBody;

        // One body per vertex, spaced 45 degrees apart on the ring
        for (int i = 0; i < 8; i++) {
            // Degrees to radians, since 0.017453292 is pi / 180. For i = 2 the angle is 90
            // degrees, so with diameter 4 the vertex sits 2 units above the centre.
            float rad = ((i * 45.0f) + 0) * 0.017453292f;
            float f = GameStage.x;
            float abs = MathUtils.cos(rad);
            float f2 = 2;
            float f3 = f + (abs * (this.diameter / f2));
            float f4 = GameStage.y;
            float sign = (MathUtils.sin(rad) * (this.diameter / f2)) + f4;
            Vector2 position = earthBodyDef.position;
            position.x = f3;
            position.y = sign;
            // createBody copies the definition, so moving earthBodyDef.position for the next
            // vertex leaves earlier bodies where they were.
            this.vertexBodies.add(this.world.createBody(earthBodyDef));
        }

        CircleShape sweepsphereshape = new CircleShape();
        // Radius diameter / 2.2 is a little smaller than the ring radius diameter / 2; with
        // diameter 4.4 it is 2.0 against 2.2.
        sweepsphereshape.setRadius(this.diameter / 2.2f);
        sweepsphereshape.setPosition(new Vector2(0.0f, 0.0f));

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = sweepsphereshape;
        Filter filter = fixtureDef.filter;
        // Category bit 2 marks the centre fixture.
        filter.categoryBits = 2;

        Fixture crateFixture = padBody.createFixture(fixtureDef);
        Intrinsics.checkExpressionValueIsNotNull(crateFixture, "centerBody.createFixture(fixtureDef)");
        this.centerFixture = crateFixture;

        // createFixture copied the earlier shape, so shrinking it to radius 0 now makes each
        // vertex fixture a point without changing the centre fixture.
        sweepsphereshape.setRadius(0.0f);
        fixtureDef.shape = sweepsphereshape;
        Filter filter2 = fixtureDef.filter;
        filter2.categoryBits = 4;
        // -3 as a short has every bit set except the one worth 2, so vertex fixtures of category 4
        // collide with everything except the centre fixture.
        filter2.maskBits = (short) -3;

        Iterator<Body> it = this.vertexBodies.iterator();
        while (it.hasNext()) {
            this.vertexFixtures.add(it.next().createFixture(fixtureDef));
        }

        // Used for the springy joints: 3 Hz makes them soft.
        DistanceJointDef distanceJointDef = new DistanceJointDef();
        distanceJointDef.collideConnected = false;
        distanceJointDef.frequencyHz = 3.0f;

        // A frequency of 0 makes these distance joints rigid.
        DistanceJointDef ropeJointDef = new DistanceJointDef();
        ropeJointDef.frequencyHz = 0.0f;
        ropeJointDef.collideConnected = false;

        // Rigid joints between neighbouring vertices
        for (int i2 = 0; i2 < this.vertexBodies.size(); i2++) {
            ropeJointDef.bodyA = this.vertexBodies.get(i2);
            ArrayList<Body> arrayList = this.vertexBodies;
            // The modulo wraps the last vertex back to the first: with 8 bodies, i2 = 7 links to
            // index 0 and closes the ring.
            ropeJointDef.bodyB = arrayList.get((i2 + 1) % arrayList.size());
            Body bodyA = ropeJointDef.bodyA;
            Intrinsics.checkExpressionValueIsNotNull(bodyA, "fixedJointDef.bodyA");
            Vector2 positionA = bodyA.getPosition();
            Body bodyB = ropeJointDef.bodyB;
            Intrinsics.checkExpressionValueIsNotNull(bodyB, "fixedJointDef.bodyB");
            // Rest length is the distance at creation time, so the ring starts unstressed.
            ropeJointDef.length = positionA.dst(bodyB.getPosition());
            this.joints.add(this.world.createJoint(ropeJointDef));
        }

        // Elastic joints between every second vertex
        for (int i3 = 0; i3 < this.vertexBodies.size(); i3++) {
            distanceJointDef.bodyA = this.vertexBodies.get(i3);
            ArrayList<Body> arrayList = this.vertexBodies;
            // Each vertex is linked to the one two steps ahead; i3 = 6 pairs with index 0 and i3 =
            // 7 with index 1.
            distanceJointDef.bodyB = arrayList.get((i3 + 2) % arrayList.size());
            Body bodyA = distanceJointDef.bodyA;
            Intrinsics.checkExpressionValueIsNotNull(bodyA, "elasticJointDef.bodyA");
            Vector2 positionA = bodyA.getPosition();
            Body bodyB = distanceJointDef.bodyB;
            Intrinsics.checkExpressionValueIsNotNull(bodyB, "elasticJointDef.bodyB");
            distanceJointDef.length = positionA.dst(bodyB.getPosition());
            this.joints.add(this.world.createJoint(distanceJointDef));
        }

        // Elastic joints from each vertex to the center body
        int i4 = 0;
        // size = size changes nothing; the loop runs once per vertex, with i4 as the counter.
        for (int size = this.vertexBodies.size(); i4 < size; size = size) {
            Body bodyA = this.vertexBodies.get(i4);
            distanceJointDef.bodyA = bodyA;
            // Spokes from every vertex to the centre body, again at their starting distance.
            distanceJointDef.bodyB = this.centerBody;
            Intrinsics.checkExpressionValueIsNotNull(bodyA, "elasticJointDef.bodyA");
            Vector2 positionA = bodyA.getPosition();
            Body bodyB = distanceJointDef.bodyB;
            Intrinsics.checkExpressionValueIsNotNull(bodyB, "elasticJointDef.bodyB");
            distanceJointDef.length = positionA.dst(bodyB.getPosition());
            this.joints.add(this.world.createJoint(distanceJointDef));
            i4++;
        }
    }

    public final void destroy() {
        // Joints go first and the set is cleared, then the fixtures, then the bodies.
        Iterator<Joint> it = this.joints.iterator();
        while (it.hasNext()) {
            this.world.destroyJoint(it.next());
        }
        this.joints.clear();
        Body centerBody = this.centerBody;
        Fixture centerFixture = this.centerFixture;
        if (centerFixture == null) {
            Intrinsics.throwUninitializedPropertyAccessException("centerFixture");
            throw null;
        }
        centerBody.destroyFixture(centerFixture);
        // Assumes exactly eight bodies and fixtures at matching indices, as the constructor
        // creates.
        for (int i = 0; i < 8; i++) {
            this.vertexBodies.get(i).destroyFixture(this.vertexFixtures.get(i));
        }
        this.vertexFixtures.clear();
        this.world.destroyBody(this.centerBody);
        Iterator<Body> it2 = this.vertexBodies.iterator();
        while (it2.hasNext()) {
            this.world.destroyBody(it2.next());
        }
    }

    /**
     * Averages the eight vertex positions, not the centre body's position, writes the result into
     * the shared center vector and returns it.
     */
    public final Vector2 getCenter() {
        float f = 0.0f;
        float f2 = 0.0f;
        for (int i = 0; i < 8; i++) {
            Body body = this.vertexBodies.get(i);
            Intrinsics.checkExpressionValueIsNotNull(body, "vertexBodies[i]");
            float f3 = f + body.getPosition().x;
            Body body2 = this.vertexBodies.get(i);
            Intrinsics.checkExpressionValueIsNotNull(body2, "vertexBodies[i]");
            f2 += body2.getPosition().y;
            f = f3;
        }
        // Divides by the vertex count; vertex positions summing to (16, 8) give a centre of (2,
        // 1).
        float f4 = 8;
        Vector2 center = this.center;
        center.x = f / f4;
        center.y = f2 / f4;
        return center;
    }

    /**
     * Places each vertex on a circle of radius 0.5 around texture point (0.5, 0.5), turned by the
     * ring's current angle so the texture follows the body.
     */
    public final FloatBuffer buildTexCoords() {
        ((Buffer) this.texCoordBuffer).clear();
        int i = 0;
        Body body = this.vertexBodies.get(0);
        Intrinsics.checkExpressionValueIsNotNull(body, "vertexBodies[0]");
        Vector2 f = body.getPosition();
        // Angle of vertex 0 around the averaged centre; each getCenter call here recomputes the
        // same centre.
        float f2 = f.x - getCenter().x;
        float f3 = f.y - getCenter().y;
        // The angle is negated, and each vertex i then steps back a further i * 45 degrees from
        // it.
        float f4 = -((float) Math.atan2(f3, f2));
        while (i < 8) {
            // Converted to degrees, offset and converted back; with an unturned ring f4 is 0, so
            // vertex 2 lands at -90 degrees and gets texture coordinates (0.5, 0).
            float f5 = ((f4 * 57.295776f) - (i * 45.0f)) * 0.017453292f;
            // i is incremented before the writes, so (i * 2) - 2 and (i * 2) - 1 address the pair
            // of the vertex just computed.
            i++;
            float f6 = 0.5f;
            this.texCoords[(i * 2) - 2] = (0.5f * MathUtils.cos(f5)) + 0.5f;
            float[] fArr = this.texCoords;
            fArr[(i * 2) - 1] = MathUtils.sin(f5) * f6 + f6;
        }
        // put advances the buffer position; rewind sets it back to 0 so readers see all 16 floats
        // from the start.
        this.texCoordBuffer.put(this.texCoords);
        ((Buffer) this.texCoordBuffer).rewind();
        return this.texCoordBuffer;
    }

    /**
     * Copies the current vertex world positions as x,y pairs in ring order into the shared buffer,
     * which the next call overwrites.
     */
    public final FloatBuffer buildPositions() {
        ((Buffer) this.positionBuffer).clear();
        for (int i = 0; i < 8; i++) {
            this.positions[i * 2] = ((Body) this.vertexBodies.get(i)).getPosition().x;
            this.positions[(i * 2) + 1] = ((Body) this.vertexBodies.get(i)).getPosition().y;
        }
        this.positionBuffer.put(this.positions);
        ((Buffer) this.positionBuffer).rewind();
        return this.positionBuffer;
    }
}
