/*
 * Draws one task as a soft-body water ball in the game stage and keeps its labels in step with the
 * task. The constructor reads the date-visibility setting once and then calls reset, which sizes
 * the ball from the task's importance and fills in the title, icon, due-date and time labels.
 * reset can be run again after the task changes, and modifiedTime records which version of the
 * task was shown. draw ends the sprite batch, renders the ball body in two shader passes (colour,
 * then light) and resumes the batch before drawing child actors. Touches go to a listener, which
 * starts out as the owning stage.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.fensalix.waterapp.R;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.game.gdx.actor.waterball.WaterBallLabelGroup;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.base.BaseSingleFieldPeriod;
import org.joda.time.format.DateTimeFormat;
import timber.log.Timber;

public final class TaskWaterBall extends GameWorldActor implements Disposable {
    public boolean dirty;
    /**
     * Receives touch-down and touch-up callbacks; the constructor sets it to the stage, and
     * touches are ignored while it is null.
     */
    public TouchListener listener;
    public final DisposableGroup scratchPool;
    public Task task;
    /**
     * A snapshot of the date-visibility setting taken in the constructor; reset reads this field
     * rather than the setting, so later setting changes take effect only if the field is updated.
     */
    public boolean timeVisible;
    public final WaterBallGameStage waterBallStage;
    /**
     * Epoch milliseconds of the task's modified time, captured at the end of each reset.
     */
    public long modifiedTime;

    /**
     * Pair of callbacks fired from touchDown and touchUp with the touched ball; the stage itself
     * implements it, since the constructor assigns the stage to listener.
     */
    public interface TouchListener {
        void onTouchDown(TaskWaterBall ball);

        void onTouchUp(TaskWaterBall ball);
    }

    public TaskWaterBall(WaterBallGameStage waterBallStage, Task task, WaterExplosionGroup.ExplodeWaterHandle explodeHandle, LabelFont fontGenerator) {
        super(waterBallStage, explodeHandle, fontGenerator);
        // A null font generator fails before any field of this class is set or reset runs.
        if (fontGenerator == null) {
            Intrinsics.throwParameterIsNullException("fontGenerator");
            throw null;
        }
        this.waterBallStage = waterBallStage;
        this.task = task;
        this.listener = waterBallStage;
        Boolean bool = waterBallStage.getViewModel().arguments.getSettings().dateVisibilitySubject.getValue();
        // A missing setting value defaults to showing the date.
        if (bool == null) {
            bool = true;
        }
        Intrinsics.checkNotNullExpressionValue(bool, "waterBallStage.viewModel…TimeVisible.value ?: true");
        this.timeVisible = bool.booleanValue();
        this.scratchPool = new DisposableGroup();
        // reset is called last so that task, waterBallStage and timeVisible, which it reads, are
        // already assigned.
        reset();
    }

    @Override
    public void reset() {
        this.tagColor = this.task.getTag().getTagColor();
        int importance = this.task.getImportance();
        // Importance picks the size level: 1, 2 and 3 map to the three viewport providers, and any
        // other value throws IllegalArgumentException, so a task's importance must stay within
        // 1..3.
        if (importance == 1) {
            this.viewportProvider = BaseStageActor.ViewportProvider.Level1.INSTANCE;
        } else if (importance == 2) {
            this.viewportProvider = BaseStageActor.ViewportProvider.Level2.INSTANCE;
        } else {
            if (importance != 3) {
                throw new IllegalArgumentException();
            }
            this.viewportProvider = BaseStageActor.ViewportProvider.Level3.INSTANCE;
        }
        // The provider size is multiplied by the screen density for both width and height, so the
        // ball is always square; e.g. size 80 at density 2 gives 160 by 160.
        float size = this.viewportProvider.getSize();
        Graphics graphics = Gdx.graphics;
        Intrinsics.checkNotNullExpressionValue(graphics, "Gdx.graphics");
        float width = size * graphics.getDensity();
        float size2 = this.viewportProvider.getSize();
        Graphics graphics2 = Gdx.graphics;
        Intrinsics.checkNotNullExpressionValue(graphics2, "Gdx.graphics");
        setSize(width, size2 * graphics2.getDensity());
        setTitle(this.task.getTitle());
        super.reset();
        // Today's date in the default time zone; the same value drives both the icon choice and
        // the day count, so the two always agree.
        LocalDate localDate = new LocalDate();
        // Icon rules: no due date or a future one shows no icon, a due date of today shows Today,
        // and a past one shows Expired; only the calendar date is compared, not the time of day.
        if (this.task.getDueAt() == null) {
            setIcon(WaterBallLabelGroup.Icon.None);
        } else {
            DateTime dueAt = this.task.getDueAt();
            if (dueAt == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (dueAt.toLocalDate().isEqual(localDate)) {
                setIcon(WaterBallLabelGroup.Icon.Today);
            } else {
                DateTime dueAt2 = this.task.getDueAt();
                if (dueAt2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (dueAt2.toLocalDate().isBefore(localDate)) {
                    setIcon(WaterBallLabelGroup.Icon.Expired);
                } else {
                    setIcon(WaterBallLabelGroup.Icon.None);
                }
            }
        }
        if (this.timeVisible) {
            // The label is shown first and hidden again when the task reports no due date set;
            // that flag is checked separately from getDueAt, which is still required to be
            // non-null below.
            setDueLabelVisible(true);
            if (!this.task.isDueDateSet()) {
                setDueLabelVisible(false);
            } else {
                DateTime dueAt3 = this.task.getDueAt();
                if (dueAt3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                LocalDate dueDate = dueAt3.toLocalDate();
                // Counts whole days from today to the due date and goes negative once it has
                // passed; e.g. a due date three days after today gives 3.
                BaseSingleFieldPeriod daysBetween = Days.daysBetween(localDate, dueDate);
                Intrinsics.checkNotNullExpressionValue(daysBetween, "Days.daysBetween(today, date)");
                int days = ((Days) daysBetween).getDays();
                String dateText;
                // Text choice: a negative count shows the expired string, 0 the today string, 1 to
                // 30 a relative string carrying the count, and anything later an absolute
                // month/day date.
                if (days < 0) {
                    dateText = this.waterBallStage.getTaskSource().strings.getString(R.string.main_water_ball_expired_date);
                } else if (days == 0) {
                    dateText = this.waterBallStage.getTaskSource().strings.getString(R.string.dialog_filter_today);
                } else if (days <= 30) {
                    dateText = this.waterBallStage.getTaskSource().strings.getString(R.string.main_water_ball_relative_date, days);
                } else {
                    // Above 30 days the year is printed only when the years of the due date
                    // and today differ.
                    if (dueDate.getYear() == localDate.getYear()) {
                        dateText = DateTimeFormat.forPattern("MM/dd").print(dueDate);
                    } else {
                        dateText = DateTimeFormat.forPattern("yyyy/MM/dd").print(dueDate);
                    }
                }
                Intrinsics.checkNotNullExpressionValue(dateText, "dateText");
                WaterBallLabelGroup group = this.labelGroup;
                // The label's style is replaced first, with a font generated for this exact text
                // and the label's existing font colour, and only then is the text set.
                group.secondaryLabel.setStyle(new Label.LabelStyle(group.labelFont.generateFont(dateText), group.secondaryLabel.getStyle().fontColor));
                group.secondaryLabel.setText(dateText);
                // The time line appears only when reminders are enabled; with the 24-hour setting
                // it uses HH:mm, otherwise the default locale's short time pattern.
                if (this.task.isRemindEnabled()) {
                    DateTime dueAt4 = this.task.getDueAt();
                    if (dueAt4 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    LocalTime time = dueAt4.toLocalTime();
                    if (this.waterBallStage.getViewModel().arguments.getSettings().use24HourFormat()) {
                        String timeText = DateTimeFormat.forPattern("HH:mm").print(time);
                        Intrinsics.checkNotNullExpressionValue(timeText, "DateTimeFormat.forPattern(\"HH:mm\").print(time)");
                        setTimeText(timeText);
                    } else {
                        String timeText2 = DateTimeFormat.shortTime().print(time);
                        Intrinsics.checkNotNullExpressionValue(timeText2, "DateTimeFormat.shortTime().print(time)");
                        setTimeText(timeText2);
                    }
                    this.labelGroup.setTertiaryLabelVisible(true);
                } else {
                    this.labelGroup.setTertiaryLabelVisible(false);
                }
            }
        } else {
            setDueLabelVisible(false);
        }
        this.modifiedTime = this.task.getModifiedTime().getMillis();
    }

    @Override
    public void dispose() {
        // The physics body is destroyed only if one exists, and after it the colour shader and the
        // scratch pool are disposed.
        if (this.heroBody != null) {
            this.heroBody.destroy();
        }
        this.colorShader.dispose();
        this.scratchPool.dispose();
    }

    @Override
    public void touchDown(float x, float y) {
        // The touch coordinates are not used; only the ball itself is reported.
        TouchListener listener = this.listener;
        if (listener != null) {
            listener.onTouchDown(this);
        }
    }

    @Override
    public void touchUp(float x, float y) {
        TouchListener listener = this.listener;
        if (listener != null) {
            listener.onTouchUp(this);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (batch == null) {
            Intrinsics.throwParameterIsNullException("batch");
            throw null;
        }
        // Drawing goes ahead only while both asset sources' update calls return true; otherwise
        // neither the ball nor its children are drawn this frame.
        if (this.waterBallStage.getTaskSource().assets.update()) {
            if (this.context.getTaskSource().assets.update()) {
                // A missing tag colour or physics body skips only the ball itself, and the
                // children are still drawn below.
                if (this.tagColor == null) {
                    Timber.d("Texture of water ball is not specified. Skip drawing.");
                } else if (this.heroBody != null) {
                    // The batch is ended because the ball is drawn with direct GL calls and its
                    // own shaders; it is begun again after both passes so the caller's batch is
                    // left running.
                    batch.end();
                    Stage stage = getStage();
                    Intrinsics.checkNotNullExpressionValue(stage, "stage");
                    Matrix4 combined = stage.getViewport().getCamera().combined;
                    Objects.requireNonNull(combined);
                    // The camera matrix is copied so that the translations and scales below leave
                    // the stage camera untouched.
                    Matrix4 combinedClone = new Matrix4(combined);
                    Intrinsics.checkNotNullExpressionValue(combinedClone, "stage.camera.combined.cpy()");
                    this.transform = combinedClone;
                    // Transform order: camera, then the horizontal offset, the stage scale, and a
                    // scale about the body's centre (translate to the centre, scale by scaleX and
                    // scaleY, translate back), so actor scaling grows the ball around its own
                    // centre rather than the origin.
                    combinedClone.translate(this.offsetX, 0.0f, 0.0f);
                    Matrix4 matrix4 = this.transform;
                    if (matrix4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transform");
                        throw null;
                    }
                    matrix4.scale(getStageScale(), getStageScale(), 1.0f);
                    Matrix4 matrix42 = this.transform;
                    if (matrix42 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transform");
                        throw null;
                    }
                    SoftBodyRing softBodyRing = this.heroBody;
                    if (softBodyRing == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    float centerX = softBodyRing.getCenter().x;
                    SoftBodyRing softBodyRing2 = this.heroBody;
                    if (softBodyRing2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    matrix42.translate(centerX, softBodyRing2.getCenter().y, 0.0f);
                    Matrix4 matrix43 = this.transform;
                    if (matrix43 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transform");
                        throw null;
                    }
                    matrix43.scale(getScaleX(), getScaleY(), 1.0f);
                    Matrix4 matrix44 = this.transform;
                    if (matrix44 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transform");
                        throw null;
                    }
                    SoftBodyRing softBodyRing3 = this.heroBody;
                    if (softBodyRing3 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    float negCenterX = -softBodyRing3.getCenter().x;
                    SoftBodyRing softBodyRing4 = this.heroBody;
                    if (softBodyRing4 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    matrix44.translate(negCenterX, -softBodyRing4.getCenter().y, 0.0f);
                    this.colorShader.begin();
                    GlShader shader = this.colorShader;
                    // Colour pass: binds the ball texture, points the diffuse sampler at texture
                    // unit 0 and supplies the tag colour as a vertex attribute.
                    Object ballTexture = this.context.getTaskSource().assets.get("textures/bubble_pure.png");
                    Intrinsics.checkNotNullExpressionValue(ballTexture, "waterBallStage.assets.in\u2026ssetManager[TEXTURE_BALL]");
                    Texture texture = (Texture) ballTexture;
                    Objects.requireNonNull(shader);
                    texture.bind();
                    GL20 gl = Gdx.gl;
                    shader.checkReady();
                    gl.glUniform1i(shader.getUniformLocation("u_diffuseTexture"), 0);
                    Color color = this.ballColor;
                    TagColor tagColor = this.tagColor;
                    if (tagColor == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Unpack the packed ARGB tag colour into normalised channels.
                    int argb = tagColor.argb;
                    // The channels are also written into ballColor; e.g. argb 0x80FF4000 gives
                    // alpha 128/255 ≈ 0.5, red 1.0, green 64/255 ≈ 0.25 and blue 0, and the
                    // unsigned shift keeps the alpha in 0..255 even when the int is negative.
                    float alpha = color.a = ((~0xffffff & argb) >>> 24) / 255.0f;
                    float red = color.r = ((0xff0000 & argb) >>> 16) / 255.0f;
                    float green = color.g = ((0xff00 & argb) >>> 8) / 255.0f;
                    float blue = color.b = (argb & 0xff) / 255.0f;
                    GlShader ballShader = this.colorShader;
                    // glVertexAttrib4f sets one value for this attribute, which the code never
                    // enables as an array, so every vertex gets the same colour.
                    Gdx.gl.glVertexAttrib4f(ballShader.getAttributeLocation("a_ballcolor"), red, green, blue, alpha);
                    GlShader shader2 = this.colorShader;
                    Matrix4 matrix45 = this.transform;
                    if (matrix45 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transform");
                        throw null;
                    }
                    int transformLocation = shader2.getUniformLocation("u_transform");
                    GL20 gl2 = Gdx.gl;
                    shader2.checkReady();
                    gl2.glUniformMatrix4fv(transformLocation, 1, false, matrix45.val, 0);
                    GlShader shader3 = this.colorShader;
                    SoftBodyRing softBodyRing5 = this.heroBody;
                    if (softBodyRing5 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Positions and texture coordinates are rebuilt from the soft body on every
                    // draw, for each pass; the draw call covers vertices 0 to 7, so each buffer
                    // has to supply at least eight.
                    shader3.setVertexAttribute("a_position", 2, 5126, false, 8, softBodyRing5.buildPositions());
                    this.colorShader.enableVertexAttribute("a_position");
                    GlShader shader4 = this.colorShader;
                    SoftBodyRing softBodyRing6 = this.heroBody;
                    if (softBodyRing6 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    shader4.setVertexAttribute("a_texCoord", 2, 5126, false, 8, softBodyRing6.buildTexCoords());
                    this.colorShader.enableVertexAttribute("a_texCoord");
                    Gdx.gl.glDrawArrays(6, 0, 8);
                    this.colorShader.end();
                    // Light pass: the same geometry and transform are drawn again with the light
                    // texture, after the colour pass.
                    this.lightShader.begin();
                    GlShader shader5 = this.lightShader;
                    Object lightTexture = this.context.getTaskSource().assets.get("textures/bubble_light.png");
                    Intrinsics.checkNotNullExpressionValue(lightTexture, "waterBallStage.assets.in\u2026nager[TEXTURE_BALL_LIGHT]");
                    Texture texture2 = (Texture) lightTexture;
                    Objects.requireNonNull(shader5);
                    texture2.bind();
                    GL20 gl3 = Gdx.gl;
                    shader5.checkReady();
                    gl3.glUniform1i(shader5.getUniformLocation("u_lightTexture"), 0);
                    GlShader shader6 = this.lightShader;
                    Matrix4 matrix46 = this.transform;
                    if (matrix46 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("transform");
                        throw null;
                    }
                    int transformLocation2 = shader6.getUniformLocation("u_transform");
                    GL20 gl4 = Gdx.gl;
                    shader6.checkReady();
                    gl4.glUniformMatrix4fv(transformLocation2, 1, false, matrix46.val, 0);
                    GlShader shader7 = this.lightShader;
                    SoftBodyRing softBodyRing7 = this.heroBody;
                    if (softBodyRing7 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    shader7.setVertexAttribute("a_position", 2, 5126, false, 8, softBodyRing7.buildPositions());
                    this.lightShader.enableVertexAttribute("a_position");
                    GlShader shader8 = this.lightShader;
                    SoftBodyRing softBodyRing8 = this.heroBody;
                    if (softBodyRing8 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    shader8.setVertexAttribute("a_texCoord", 2, 5126, false, 8, softBodyRing8.buildTexCoords());
                    this.lightShader.enableVertexAttribute("a_texCoord");
                    Gdx.gl.glDrawArrays(6, 0, 8);
                    this.lightShader.end();
                    // The batch is resumed before drawChildren so that child actors draw through
                    // it as usual.
                    batch.begin();
                }
            }
            drawChildren(batch, parentAlpha);
        }
    }
}
