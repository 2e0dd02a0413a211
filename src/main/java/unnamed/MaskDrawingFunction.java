/*
 * One Function1 whose behaviour depends on kind. Kind 0 attaches a popup view to its window
 * manager, pushes new parameters into it and returns a PendingAction. Every other kind treats the
 * argument as a view-hierarchy node. For such a node it picks a mask color and one or more
 * rectangles, then draws those rectangles as rounded shapes on the given canvas. Finally it
 * appends the rectangles to a shared list. The paint and the one-pixel sample bitmap come from
 * Lazy fields of the target holder, so one holder's paint is recolored for every node drawn
 * through it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MaskDrawingFunction extends KotlinLambda implements Function1 {
   public final byte kind;

   public final Object target;

   public final Object extra;

   public final Object matrix;

   public final Serializable list;

   public final Object canvas;

   /**
    * The five object slots mean different things per kind. For kind 0 they are the popup view, a
    * Function0, a PopupConfig, a String and a LayoutDirection. For other kinds they are the paint
    * holder, a source Bitmap, a nullable Matrix, an ArrayList receiving drawn rectangles and the
    * target Canvas.
    */
   public MaskDrawingFunction(Object target, Object extra, Object matrix, Serializable list, Object canvas, byte kind) {
      super(1);
      this.kind = kind;
      this.target = target;
      this.extra = extra;
      this.matrix = matrix;
      this.list = list;
      this.canvas = canvas;
   }

   @Override
   public final Object invoke(Object arg) {
      byte kind = this.kind;
      Serializable listObj = list;
      Object canvasObj = canvas;
      Object matrixObj = matrix;
      Object extraObj = extra;
      Object targetObj = target;
      switch(kind) {
      case 0: {
         ViewEvent2 viewEvent = (ViewEvent2)arg;
         PopupWindowView viewHolder = (PopupWindowView)targetObj;
         // The view is added with its own layoutParams before updateParameters runs, so the update
         // applies to an attached view.
         viewHolder.windowManager.addView(viewHolder, viewHolder.layoutParams);
         viewHolder.updateParameters((Function0)extraObj, (PopupConfig)matrixObj, (String)listObj, (LayoutDirection)canvasObj);
         return new PendingAction(viewHolder, (byte)1);
      }
      default: {
         io.sentry.android.replay.viewhierarchy.g node = (io.sentry.android.replay.viewhierarchy.g)arg;
         io.sentry.android.replay.util.c paintConfig = (io.sentry.android.replay.util.c)targetObj;
         Lazy maskPaint = paintConfig.c;
         Lazy pixelBitmap = paintConfig.a;
         // Nodes that fail this check draw nothing yet still return TRUE. Only a node that passes
         // the check but has a null rect f returns FALSE.
         if (node.d && node.a > 0 && node.b > 0) {
            Rect rect = node.f;
            if (rect == null) {
               return Boolean.FALSE;
            }

            Pair result;

            // A node of type d gets a single mask rectangle, its rect f, colored by sampling the
            // source bitmap.
            if (node instanceof io.sentry.android.replay.viewhierarchy.d) {
               List rects = kotlin.collections.a.c(rect);

               Bitmap bitmap = (Bitmap)extraObj;
               Rect boundsRect = node.f;
               Matrix elementMatrix = (Matrix)matrixObj;

               int color;
               // Scales the visible region down to a single pixel to get its dominant color
               if (!bitmap.isRecycled() && !((Bitmap)pixelBitmap.getValue()).isRecycled()) {
                  // The copy keeps node.f unchanged while the matrix maps the rectangle into
                  // bitmap coordinates. round then writes the mapped float bounds back as whole
                  // pixels.
                  Rect scaledRect = new Rect(boundsRect);
                  RectF scaledRectF = new RectF(scaledRect);
                  if (elementMatrix != null) {
                     elementMatrix.mapRect(scaledRectF);
                  }
                  scaledRectF.round(scaledRect);
                  ((Canvas)paintConfig.b_2.getValue()).drawBitmap(bitmap, scaledRect, new Rect(0, 0, 1, 1), (Paint)null);
                  color = ((Bitmap)pixelBitmap.getValue()).getPixel(0, 0);
               } else {
                  // -16777216 is 0xFF000000, opaque black in ARGB. It is used whenever either
                  // bitmap is recycled and sampling would fail.
                  color = -16777216;
               }

               result = TuplesKt.to(rects, color);
            } else if (node instanceof io.sentry.android.replay.viewhierarchy.f) {
               io.sentry.android.replay.viewhierarchy.f textNode = (io.sentry.android.replay.viewhierarchy.f)node;
               io.sentry.k2 textData = textNode.h;
               Integer dominantColor = null;
               Integer overrideColor;
               int color;
               if (textData != null) {
                  // Code 3 means textData.b is an Android Layout. Every other code is read as a
                  // TextLayoutResult, and those never set a span color.
                  switch(textData.a_2) {
                  case 3: {
                     Layout textLayout = (Layout)textData.b;
                     // Picks the color of the longest foreground color span
                     if (textLayout.getText() instanceof Spanned) {
                        CharSequence text = textLayout.getText();
                        ForegroundColorSpan[] spans = ((Spanned)text).getSpans(0, textLayout.getText().length(), ForegroundColorSpan.class);
                        int largestSpanSize = Integer.MIN_VALUE;
                        Integer largestSpanColor = null;
                        for (ForegroundColorSpan span : spans) {
                           int spanStart = ((Spanned)textLayout.getText()).getSpanStart(span);
                           int spanEnd = ((Spanned)textLayout.getText()).getSpanEnd(span);
                           // Spans reporting -1 for start or end are skipped. The strict
                           // comparison lets the first span win a tie in length.
                           if (spanStart != -1 && spanEnd != -1) {
                              int spanSize = spanEnd - spanStart;
                              if (spanSize > largestSpanSize) {
                                 largestSpanColor = span.getForegroundColor();
                                 largestSpanSize = spanSize;
                              }
                           }
                        }

                        if (largestSpanColor != null) {
                           // ORing with 0xFF000000 forces full alpha. A half-transparent red
                           // 0x80FF0000 becomes 0xFFFF0000.
                           dominantColor = largestSpanColor.intValue() | -16777216;
                           break;
                        }
                     }

                     // This is reached when the text is not Spanned or no span was measured,
                     // leaving no span color.
                     dominantColor = null;
                     break;
                  }
                  default:
                     break;
                  }

                  // The color is chosen in this order: the span color, then the node's override i,
                  // then opaque black.
                  if (dominantColor != null) {
                     color = dominantColor;
                  } else {
                     overrideColor = textNode.i;
                     if (overrideColor != null) {
                        color = overrideColor;
                     } else {
                        color = -16777216;
                     }
                  }
               } else {
                  overrideColor = textNode.i;
                  if (overrideColor != null) {
                     color = overrideColor;
                  } else {
                     color = -16777216;
                  }
               }

               Rect rect1 = node.f;
               int paddingLeft = textNode.j;
               int paddingTop = textNode.k;
               rect1.getClass();
               List granularRects;

               // Without text data there are no lines to measure, so the whole node rect is masked
               // as one piece.
               if (textData == null) {
                  granularRects = kotlin.collections.a.c(rect1);
               } else {
                  ArrayList ranges = new ArrayList();
                  int lineCount;
                  switch(textData.a_2) {
                  case 3:
                     lineCount = ((Layout)textData.b).getLineCount();
                     break;
                  default:
                     lineCount = ((TextLayoutResult)textData.b).multiParagraph.lineCount;
                     break;
                  }

                  for(int i = 0; i < lineCount; ++i) {
                     float lineLeft;
                     switch(textData.a_2) {
                     case 3: {
                        Layout textLayout = (Layout)textData.b;
                        // For an ellipsized Layout, meaning an ellipsized width that is positive
                        // and narrower than the layout width, each line mask starts at 0 and ends
                        // at the ellipsized width. Otherwise it uses the line's own left and
                        // right.
                        if (textLayout.getEllipsizedWidth() > 0 && textLayout.getEllipsizedWidth() < textLayout.getWidth()) {
                           lineLeft = 0.0F;
                           break;
                        }
                        lineLeft = textLayout.getLineLeft(i);
                        break;
                     }
                     default: {
                        TextLayoutResult layoutResult = (TextLayoutResult)textData.b;
                        // The upper 32 bits of the packed size are compared with the
                        // multi-paragraph width. When the multi-paragraph width is larger, lines
                        // start at 0.
                        if (layoutResult.multiParagraph.width > (int)(layoutResult.size >> 32)) {
                           lineLeft = 0.0F;
                           break;
                        }
                        lineLeft = layoutResult.getLineLeft(i);
                        break;
                     }
                     }
                     // The float-to-int cast truncates toward zero. A line left of 12.7 becomes
                     // 12.
                     int startX = (int)lineLeft;

                     float lineRight;
                     switch(textData.a_2) {
                     case 3: {
                        Layout textLayout = (Layout)textData.b;
                        lineRight = textLayout.getEllipsizedWidth() > 0 && textLayout.getEllipsizedWidth() < textLayout.getWidth()
                                ? textLayout.getEllipsizedWidth() : textLayout.getLineRight(i);
                        break;
                     }
                     default: {
                        TextLayoutResult layoutResult = (TextLayoutResult)textData.b;
                        MultiParagraphLayout multiParagraph = layoutResult.multiParagraph;
                        if (multiParagraph.width > (int)(layoutResult.size >> 32)) {
                           multiParagraph.requireLineIndexInRange(i);
                           ArrayList paragraphInfos = multiParagraph.paragraphInfoList;
                           ParagraphEntry paragraphInfo = (ParagraphEntry)paragraphInfos.get(ParagraphSearch.findParagraphByLineIndex(i, paragraphInfos));
                           ParagraphImpl paragraph = paragraphInfo.paragraph;
                           int localLine = i - paragraphInfo.startLineIndex;
                           lineRight = paragraph.textLayout.layout.getLineWidth(localLine);
                           break;
                        }
                        lineRight = layoutResult.getLineRight(i);
                        break;
                     }
                     }
                     int endX = (int)lineRight;

                     int lineTop;
                     switch(textData.a_2) {
                     case 3:
                        lineTop = ((Layout)textData.b).getLineTop(i);
                        break;
                     default:
                        lineTop = MathUtils.roundToInt(((TextLayoutResult)textData.b).multiParagraph.getLineTop(i));
                        break;
                     }

                     int lineBottom;
                     switch(textData.a_2) {
                     case 3:
                        lineBottom = ((Layout)textData.b).getLineBottom(i);
                        break;
                     default:
                        lineBottom = MathUtils.roundToInt(((TextLayoutResult)textData.b).multiParagraph.getLineBottom(i));
                        break;
                     }

                     Rect rectx = new Rect();
                     // Line positions are relative to the text, so they are shifted by the node
                     // rect origin plus paddings j and k. For example, left 100, padding 8 and
                     // line start 12 give a left edge of 120.
                     rectx.left = rect1.left + paddingLeft + startX;
                     rectx.right = rect1.left + paddingLeft + endX;
                     rectx.top = rect1.top + paddingTop + lineTop;
                     // Bottom is top plus the line height, which equals rect1.top + paddingTop +
                     // lineBottom.
                     rectx.bottom = rectx.top + (lineBottom - lineTop);
                     ranges.add(rectx);
                  }

                  granularRects = (List)ranges;
               }

               result = TuplesKt.to(granularRects, color);
            } else {
               // Any other node type is masked as its whole rect in opaque black.
               result = TuplesKt.to(kotlin.collections.a.c(rect), -16777216);

            }

            List maskRects = (List)result.a;
            int maskColor = ((Number)result.b).intValue();
            ((Paint)maskPaint.getValue()).setColor(maskColor);
            Iterable rectList = (Iterable)maskRects;
            Canvas canvas = (Canvas)canvasObj;
            Iterator rect2 = rectList.iterator();

            while(rect2.hasNext()) {
               Rect state = (Rect)rect2.next();
               // Every rectangle is drawn with 10-pixel corner radii on both axes.
               canvas.drawRoundRect(new RectF(state), 10.0F, 10.0F, (Paint)maskPaint.getValue());
            }

            ((ArrayList)listObj).addAll((Collection)maskRects);
         }

         // TRUE is returned both after drawing and for nodes skipped by the visibility check.
         return Boolean.TRUE;
      }
      }
   }
}
