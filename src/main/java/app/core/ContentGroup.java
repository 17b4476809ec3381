/*
 * Builds child contents from a group model and takes the first path model among them as the
 * group's transform. It then forwards drawing, bounds, path building, key-path resolution and
 * value callbacks to those children. Drawing, measuring and path building visit the children from
 * last to first. The matrix, path and bounds fields are scratch state shared by draw, getBounds
 * and getPath, and each call overwrites them. When the transform's values change, the drawable is
 * invalidated so the group is redrawn.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/** Groups a list of contents and draws them under an optional shared transform. */
public class ContentGroup implements DrawingContent, PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    public final LottieDrawable lottieDrawable;
    public final String name;
    public final boolean hidden;
    public final List<Content> contents;

    /**
     * Filled lazily by getPathContents with the PathContent children in list order; it is null
     * until the first call.
     */
    public List<PathContent> contentsCache;

    /**
     * Null when the group model holds no path model. Then draw, getBounds and getPath apply no
     * extra transform, and addValueCallback does nothing.
     */
    public Transform transform;
    /**
     * Carries the group alpha when draw renders the children into an offscreen layer.
     */
    public Paint layerPaint = new LayerPaint();

    public RectF layerBounds = new RectF();

    /**
     * Scratch objects reused by every draw, getBounds and getPath call instead of allocating new
     * ones.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF pathBounds = new RectF();

    public ContentGroup(LottieDrawable lottieDrawable, LottieComposition composition, ContentGroupModel contentGroupModel) {
        this(lottieDrawable, composition, contentGroupModel.name,  contentGroupModel.hidden,
                createContents(lottieDrawable, composition, contentGroupModel), findPathModel(contentGroupModel));
    }

    /**
     * Drops models whose toContent returns null, so the result can be shorter than the model list.
     */
    private static List<Content> createContents(
            LottieDrawable drawable, LottieComposition composition, ContentGroupModel contentGroupModel) {
        List<ContentModel> contentModels = contentGroupModel.contents;
        List<Content> contents = new ArrayList<>(contentModels.size());
        for (int i = 0; i < contentModels.size(); i++) {
            Content content = contentModels.get(i).toContent(drawable, composition);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Returns the first PathModel among the child models, or null if there is none; the
     * constructor builds the transform from it.
     */
    private static PathModel findPathModel(ContentGroupModel contentGroupModel) {
        List<ContentModel> contentModels = contentGroupModel.contents;
        for (int i = 0; i < contentModels.size(); i++) {
            ContentModel contentModel = contentModels.get(i);
            if (contentModel instanceof PathModel) {
                return (PathModel) contentModel;
            }
        }
        return null;
    }

    public ContentGroup(LottieDrawable lottieDrawable, LottieComposition composition, String name, boolean hidden, List<Content> contents, PathModel pathModel) {
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;

        if (pathModel != null) {
            transform = new Transform(pathModel);
            // The transform is initialized against the composition before this group registers as
            // its listener, so later value changes reach onValueChanged.
            transform.initialize(composition);
            transform.addAnimationListener(this);
        } else {
            transform = null;
        }

        // Both loops run backwards, so the list-iterator-aware children receive iterators in
        // original list order. For contents [A, B, C] with A and C aware, the first loop gives [C,
        // A] and the second calls A, then C. Each child gets its own iterator, positioned past the
        // last child.
        List<ListIteratorAware> listIteratorAwares = new ArrayList<>();

        for (int i = contents.size() - 1; i >= 0; i--) {
                Content content = contents.get(i);
            if (content instanceof ListIteratorAware) {
                listIteratorAwares.add((ListIteratorAware) content);
            }
        }

        for (int i = listIteratorAwares.size() - 1; i >= 0; i--) {
            listIteratorAwares.get(i).setListIterator(contents.listIterator(contents.size()));
        }
    }

    @Override
    public void onValueChanged() {
        // Called by the transform when an animated value changes.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Tells each child which contents come before and after it, walking from last to first.
        // For outer before [X] and children [A, B, C], C gets [X] and [A, B], B gets [X, C] and
        // [A], and A gets [X, C, B] and []. The same growing list object is passed to every child.
        ArrayList<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (!keyPath.matches(getName(), depth)) {
            return;
        }

        // A group named __container adds no key to the partial path and is never itself a result,
        // but its children are still searched.
        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.addKey(getName());

            if (keyPath.fullyMatches(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.resolve(this));
            }
        }

        if (keyPath.partiallyMatches(getName(), depth)) {
            // The key path decides how far the depth advances past this name before the children
            // are matched.
            int newDepth = depth + keyPath.getDepthIncrement(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof KeyPathElement) {
                    ((KeyPathElement) content)
                            .resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // preConcat puts the group transform first in the point mapping, followed by the parent
        // matrix.
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }

        // outBounds is never reset here, only merged into, so callers must clear it first.
        pathBounds.set(0, 0, 0, 0);

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(pathBounds, matrix, applyParents);
                outBounds.union(pathBounds);
            }
        }
    }

    public List<PathContent> getPathContents() {
        // Built once on the first call and never rebuilt, so it reflects contents as they were at
        // that time.
        if (contentsCache == null) {
            contentsCache = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof PathContent) {
                    contentsCache.add((PathContent) content);
                }
            }
        }
        return contentsCache;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }

        matrix.set(parentMatrix);

        int alpha = parentAlpha;
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
            // Opacity is treated as a percentage and scaled into the 0 to 255 alpha. Opacity 50
            // with parent alpha 200 gives 0.5 * 200 / 255 * 255 = 100. A transform without opacity
            // counts as 100 and keeps the parent alpha.
            alpha =
                    (int) (
                            ((transform.opacity == null ? 100 : transform.opacity.getValue()) / 100f)
                                    * parentAlpha
                                    / 255f
                                    * 255);
        }

        boolean isSaved = false;
        // A layer is used only when the drawable's mergePaths flag is set, at least two children
        // draw, and the alpha is not fully opaque.
        boolean isCompositeLayer = lottieDrawable.mergePaths && hasTwoOrMoreDrawableContent() && alpha != 255;
        boolean isDirectDraw = false;
        // Several drawing contents with a translucent alpha are drawn into an offscreen layer.
        if (isCompositeLayer) {
            // Zeroed because getBounds only merges into the rectangle it is given.
            layerBounds.set(0, 0, 0, 0);
            getBounds(layerBounds, matrix, true);
            layerPaint.setAlpha(alpha);
            CanvasUtils.saveLayer(canvas, layerBounds, layerPaint, Canvas.ALL_SAVE_FLAG);
            isSaved = true;
            isDirectDraw = true;
        }

        // Inside the layer, children draw at full alpha and the layer paint applies the group
        // alpha once on restore. Otherwise each child gets the computed alpha.
        int newParentAlpha = isDirectDraw ? 255 : alpha;
        // Drawn from last to first, so the first child ends up painted on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, matrix, newParentAlpha);
            }
        }

        if (isSaved) {
            canvas.restore();
        }
    }

    @Override
    public Path getPath() {
        // Unlike draw, only the group transform is used, not a parent matrix. Resetting first
        // means a group without a transform adds child paths untransformed.
        matrix.reset();

        if (transform != null) {
            matrix.set(transform.getMatrix());
        }

        path.reset();

        // A hidden group returns the cleared, empty path.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }

        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(
            T property, LottieValueCallback<T> callback) {
        // Callbacks reach only the transform; a group without one ignores them.
        if (transform != null) {
            transform.addValueCallback(property, callback);
        }
    }

    /**
     * Returns as soon as a second drawing child is found instead of counting all of them.
     */
    private boolean hasTwoOrMoreDrawableContent() {
        int drawableContentCount = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) instanceof DrawingContent) {
                drawableContentCount++;
                if (drawableContentCount >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

}
