/*
 * Renders a precomposition. The constructor turns a list of layer models into child layers,
 * recursing for nested precomps; it pairs a matted layer with the model just before it in the list
 * as its matte, then links children to parents by id. Drawing clips either to the precomp
 * rectangle or to the union of the children, optionally through an offscreen group that applies
 * alpha and the color filter once, then draws the children from last to first. Progress is
 * remapped through time remap, start offset and time stretch before it reaches the children, and
 * value callbacks can replace the time remap and transform animations.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class CompositionLayer extends BaseLayer {
   public final LayerRenderer group;
   /**
    * Drawable children in model-list order; layers used as mattes are never added here.
    */
   public final ArrayList layers;
   /**
    * Scratch rectangle that getBounds reuses for each child.
    */
   public final RectF boundsRect;
   /**
    * Clip area, recomputed by drawLayer on each call, in canvas coordinates after mapping.
    */
   public final RectF clipRect;
   /**
    * Holds each child's bounds while the clip is built as the union of all children.
    */
   public final RectF tempRect;
   /**
    * Paint for the offscreen group; drawLayer sets its alpha and filter before starting the group.
    */
   public final BitmapPool paint;
   /**
    * Raw frame from the last setProgress, before any remapping.
    */
   public float progress;
   public boolean clipToBounds;
   /**
    * Null when the model has no time remapping and no TIME_REMAP callback has been set.
    */
   public BaseKeyframeAnimation timeRemap;
   public final TransformManager transform;

   public CompositionLayer(LottieDrawable lottieDrawable, LayerModel layerModel, List list, Composition composition) {
      super(lottieDrawable, layerModel);
      this.layers = new ArrayList();
      this.boundsRect = new RectF();
      this.clipRect = new RectF();
      this.tempRect = new RectF();
      this.group = new LayerRenderer();
      this.paint = new BitmapPool((byte) 5);
      this.clipToBounds = true;
      // The remap animation is registered on this layer and has this layer as an update listener,
      // so changes to its value notify the layer.
      KeyframeSource timeRemapping = layerModel.timeRemapping;
      if (timeRemapping != null) {
         this.timeRemap = timeRemapping.createAnimation();
         this.addAnimation(this.timeRemap);
         this.timeRemap.addUpdateListener(this);
      } else {
         this.timeRemap = null;
      }
      // Maps each built layer's id to the layer for the parent-linking pass; its initial size is
      // the composition's top-level layer count.
      LongSparseArray layerMap = new LongSparseArray(composition.layers.size());
      // layer waiting for the next created layer to become its matte
      BaseLayer mattedLayer = null;

      BaseLayer layer;
      // Walks the list backward and inserts at index 0, so layers ends in list order. Trace: for
      // [A, B] where B's matte type ordinal is 1, B is added and held; A then becomes B's
      // matteChild and is never added, which leaves layers as [B].
      for(int index = list.size() - 1; index >= 0; --index) {
         LayerModel model = (LayerModel)list.get(index);
         switch (MathOps.ordinal(model.layerType)) {
            case 0:
               // Nested precomp models are looked up by refId and built recursively with the same
               // drawable and composition.
               layer = new CompositionLayer(lottieDrawable, model, (List)composition.precomps.get(model.refId), composition);
               break;
            case 1:
               layer = new SolidLayer(lottieDrawable, model);
               break;
            case 2:
               layer = new ImageLayer(lottieDrawable, model);
               break;
            case 3:
               layer = new NullLayer(lottieDrawable, model);
               break;
            case 4:
               layer = new ShapeLayer(lottieDrawable, model, this, composition);
               break;
            case 5:
               layer = new TextLayer(lottieDrawable, model);
               break;
            case 6:
            // Unknown types are logged and yield no layer, and a skipped model does not consume a
            // pending matte.
            default:
               String typeName;
               switch (model.layerType) {
                  case 1:
                     typeName = "PRE_COMP";
                     break;
                  case 2:
                     typeName = "SOLID";
                     break;
                  case 3:
                     typeName = "IMAGE";
                     break;
                  case 4:
                     typeName = "NULL";
                     break;
                  case 5:
                     typeName = "SHAPE";
                     break;
                  case 6:
                     typeName = "TEXT";
                     break;
                  case 7:
                     typeName = "UNKNOWN";
                     break;
                  default:
                     typeName = "null";
                     break;
               }
               Logger.warning("Unknown layer type ".concat(typeName));
               layer = null;
         }

         if (layer != null) {
            layerMap.put(layer.layerModel.id, layer);
            if (mattedLayer != null) {
               mattedLayer.matteChild = layer;
               mattedLayer = null;
            } else {
               this.layers.add(0, layer);
               // Only matte type ordinals 1 and 2 reserve the next built layer as a matte; a layer
               // that is itself used as a matte never reserves one, because it takes the other
               // branch.
               int matteType = MathOps.ordinal(model.matteType);
               if (matteType == 1 || matteType == 2) {
                  mattedLayer = layer;
               }
            }
         }
      }

      // Runs only after every layer exists, so a parent that appears later in the list is still
      // found; a parentId with no match leaves matteParent unset.
      for(int index = 0; index < layerMap.size(); ++index) {
         layer = (BaseLayer)layerMap.get(layerMap.keyAt(index));
         if (layer != null) {
            BaseLayer parent = (BaseLayer)layerMap.get(layer.layerModel.parentId);
            if (parent != null) {
               layer.matteParent = parent;
            }
         }
      }

      // Without an effect there is no TransformManager, so transform value callbacks and transform
      // filters are ignored.
      Visitor effect = layerModel.effect;
      if (effect != null) {
         this.transform = new TransformManager(this, this, effect);
      } else {
         this.transform = null;
      }
   }

   /**
    * Starts from this layer's own bounds, then unions in each child's bounds, measured with
    * boundsMatrix and with parents applied.
    */
   @Override
   public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
      super.getBounds(outBounds, parentMatrix, applyParents);

      for(int index = this.layers.size() - 1; index >= 0; --index) {
         // boundsRect is shared across children, so it is zeroed before each one.
         this.boundsRect.set(0.0F, 0.0F, 0.0F, 0.0F);
         ((BaseLayer)this.layers.get(index)).getBounds(this.boundsRect, this.boundsMatrix, true);
         outBounds.union(this.boundsRect);
      }

   }

   /**
    * The parent class handles the property first, then the first matching branch below runs;
    * transform properties are dropped when transform is null.
    */
   @Override
   public final void addValueCallback(LottieValue lottieValue, Object property) {
      super.addValueCallback(lottieValue, property);
      if (property == LottieProperty.TIME_REMAP) {
         // A non-null value installs a new callback-driven animation as timeRemap.
         if (lottieValue != null) {
            this.timeRemap = new ValueCallbackKeyframeAnimation(lottieValue, null);
            this.timeRemap.addUpdateListener(this);
            this.addAnimation(this.timeRemap);
         } else {
            // A null value keeps the current animation and only clears its callback.
            BaseKeyframeAnimation animation = this.timeRemap;
            if (animation != null) {
               animation.setValueCallback(null);
            }
         }
      } else if (property == Integer.valueOf(5) && this.transform != null) {
         // reference comparison against the boxed property key
         this.transform.opacity.setValueCallback(lottieValue);
      } else if (property == LottieProperty.TRANSFORM_OPACITY && this.transform != null) {
         this.transform.setOpacityCallback(lottieValue);
      } else if (property == LottieProperty.TRANSFORM_ROTATION && this.transform != null) {
         this.transform.rotation.setValueCallback(lottieValue);
      } else if (property == LottieProperty.TRANSFORM_POSITION && this.transform != null) {
         this.transform.position.setValueCallback(lottieValue);
      } else if (property == LottieProperty.TRANSFORM_SCALE && this.transform != null) {
         this.transform.scale.setValueCallback(lottieValue);
      }

   }

   @Override
   public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha, ContentFilter filter) {
      // A transform counts as a filter source even when no filter is passed in.
      boolean hasFilter = filter != null || this.transform != null;
      boolean offscreen = false;
      // && binds tighter than ||: offscreen when outline masks are on with more than one child and
      // partial alpha, or when a filter exists and composition-bound clipping is on.
      if (this.lottieDrawable.outlineMasksEnabled && this.layers.size() > 1 && parentAlpha != 255
            || hasFilter && this.lottieDrawable.clipToCompositionBounds) {
         offscreen = true;
      }

      // the offscreen layer applies the alpha, so children then draw fully opaque
      int childAlpha = offscreen ? 255 : parentAlpha;

      if (this.transform != null) {
         // The transform's filter replaces the incoming one and is built with childAlpha.
         filter = this.transform.createFilter(parentMatrix, childAlpha);
      }

      // The root container with clipToBounds off clips to the union of its children mapped through
      // parentMatrix; every other case clips to the precomp size mapped the same way, e.g. 100×50
      // under a 2× scale becomes 200×100.
      if (!this.clipToBounds && "__container".equals(this.layerModel.name)) {
         this.clipRect.setEmpty();

         for(int index = 0; index < this.layers.size(); ++index) {
            BaseLayer layer = (BaseLayer)this.layers.get(index);
            layer.getBounds(this.tempRect, parentMatrix, true);
            this.clipRect.union(this.tempRect);
         }
      } else {
         this.clipRect.set(0.0F, 0.0F, this.layerModel.preCompWidth, this.layerModel.preCompHeight);
         parentMatrix.mapRect(this.clipRect);
      }

      Canvas layerCanvas;
      if (offscreen) {
         // Alpha and filter move onto the offscreen paint; a filter whose color has zero alpha is
         // dropped, and filter is then nulled so children do not apply it a second time.
         this.paint.filter = null;
         this.paint.alpha = parentAlpha;
         if (filter != null) {
            if (Color.alpha(filter.color) > 0) {
               this.paint.filter = filter;
            } else {
               this.paint.filter = null;
            }

            filter = null;
         }

         // Children draw into the canvas that start returns, and finish must come before restore
         // to close the group.
         layerCanvas = this.group.start(canvas, this.clipRect, this.paint);
      } else {
         layerCanvas = canvas;
      }

      // save and restore keep the clip from outliving this call.
      canvas.save();
      // clipRect returns false when the clip is empty, and then no child is drawn, though an
      // offscreen group is still finished.
      if (canvas.clipRect(this.clipRect)) {
         // Children draw from last to first, the reverse of list order.
         for(int index = this.layers.size() - 1; index >= 0; --index) {
            ((BaseLayer)this.layers.get(index)).draw(layerCanvas, parentMatrix, childAlpha, filter);
         }
      }

      if (offscreen) {
         this.group.finish();
      }

      canvas.restore();
   }

   /**
    * Every child gets the same key path, depth, accumulator and partial path.
    */
   @Override
   public final void resolveChildKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
      for(int index = 0; index < this.layers.size(); ++index) {
         ((BaseLayer)this.layers.get(index)).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
      }

   }

   /**
    * Sets the flag on this layer, then on each child.
    */
   @Override
   public final void setOutlineMasksAndMattes(boolean enabled) {
      super.setOutlineMasksAndMattes(enabled);

      for(int index = 0; index < this.layers.size(); ++index) {
         ((BaseLayer)this.layers.get(index)).setOutlineMasksAndMattes(enabled);
      }

   }

   /**
    * The parent class and the progress field get the raw frame; only the children see the remapped
    * value.
    */
   @Override
   public final void setProgress(float frame) {
      this.progress = frame;
      super.setProgress(frame);
      BaseKeyframeAnimation animation = this.timeRemap;
      LayerModel model = this.layerModel;
      if (animation != null) {
         Composition drawableComposition = this.lottieDrawable.composition;
         // With time remap, frame = (remap value × frame rate − start frame) / (drawable end −
         // start + 0.01). E.g. value 2, rate 30, start 0, frames 0 to 120: 60 / 120.01 ≈ 0.49996.
         float duration = drawableComposition.endFrame - drawableComposition.startFrame + 0.01F;
         float delayFrames = model.composition.startFrame;
         frame = ((Float)animation.getValue() * model.composition.frameRate - delayFrames) / duration;
      }

      // Without time remap, the layer's start frame is subtracted as a fraction of its
      // composition's length: start 30 in frames 0 to 120 subtracts 0.25.
      if (this.timeRemap == null) {
         Composition layerComposition = model.composition;
         frame -= model.startFrame / (layerComposition.endFrame - layerComposition.startFrame);
      }

      // A non-zero time stretch divides the result, except on the root container; a stretch of 2
      // halves it.
      if (model.timeStretch != 0.0F && !"__container".equals(model.name)) {
         frame /= model.timeStretch;
      }

      // Children receive the mapped frame from last to first.
      for(int index = this.layers.size() - 1; index >= 0; --index) {
         ((BaseLayer)this.layers.get(index)).setProgress(frame);
      }

   }
}
