/*
 * Acts as a Compose node attached to an AndroidComposeView and links that view to the Android view
 * system. It measures its single child unchanged, turns navigation keys into focus moves, and
 * turns bring-into-view requests into requestRectangleOnScreen calls. For key events it first
 * tries to move focus inside Compose. If the Compose search reports failure on a next or previous
 * move, FocusFinder decides whether another Android view should take focus or whether the move is
 * retried inside Compose. Each layout pass reuses the one focusCallback created in the
 * constructor.
 */
package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;

public final class ComposeViewDelegate extends NodeBase implements BringIntoViewHost, FocusEventNode, MeasuringNode, KeyEventNode, TraversalKeyNode {
    public final AndroidComposeView composeView;
    /**
     * Created once here and passed to every layout call, so each pass reuses the same callback
     * object.
     */
    public final NodeLambda focusCallback;

    public ComposeViewDelegate(AndroidComposeView rootView) {
        this.composeView = rootView;
        this.focusCallback = new NodeLambda(this, (byte) 2);
    }

    @Override
    public final MeasureOutcome measure(MeasureContext scope, MeasurableChild measurable, long constraints) {
        // The child gets the incoming constraints unchanged, and its size becomes this node's
        // size, so the node adds no padding or offset.
        MeasuredItem placeable = measurable.measure(constraints);
        int width = placeable.width;
        int height = placeable.height;
        PlacementLambda result = new PlacementLambda(placeable, (byte) 0);
        // Reports no alignment lines; the placement lambda places the measured child.
        return scope.layout(width, height, EmptyLines.INSTANCE, this.focusCallback, result);
    }

    /**
     * Focus events are received but ignored.
     */
    @Override
    public final void onFocusEvent(FocusStateInfo focusState) {
    }

    /**
     * Never asks for a key event to be skipped.
     */
    @Override
    public final boolean ignoreKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final boolean moveFocusOnKey(KeyEvent event) {
        int[] directionTable = FocusDirectionMap.table;
        // Key-to-direction codes: navigate previous 2, navigate next 1, tab 1 (2 with shift),
        // right 4, left 3, up and page up 5, down and page down 6, center, enter and numpad enter
        // 7, back and escape 8. Any other key leaves the direction null, and the method returns
        // false.
        long key = KeyEventHelper.keyOf(event);
        MoveDirection direction = null;
        if (KeyCodes.same(key, KeyCodes.navigatePrevious)) {
            direction = new MoveDirection(2);
        } else {
            if (KeyCodes.same(key, KeyCodes.navigateNext)) {
                direction = new MoveDirection(1);
            } else {
                if (KeyCodes.same(key, KeyCodes.tab)) {
                    int directionVal = (event.isShiftPressed()) ? 2 : 1;
                    direction = new MoveDirection(directionVal);
                } else {
                    if (KeyCodes.same(key, KeyCodes.directionRight)) {
                        direction = new MoveDirection(4);
                    } else {
                        if (KeyCodes.same(key, KeyCodes.directionLeft)) {
                            direction = new MoveDirection(3);
                        } else {
                            if (KeyCodes.same(key, KeyCodes.directionUp)) {
                                direction = new MoveDirection(5);
                            } else {
                                if (KeyCodes.same(key, KeyCodes.pageUp)) {
                                    direction = new MoveDirection(5);
                                } else {
                                    if (KeyCodes.same(key, KeyCodes.directionDown)) {
                                        direction = new MoveDirection(6);
                                    } else {
                                        if (KeyCodes.same(key, KeyCodes.pageDown)) {
                                            direction = new MoveDirection(6);
                                        } else {
                                            if (KeyCodes.same(key, KeyCodes.directionCenter)) {
                                                direction = new MoveDirection(7);
                                            } else {
                                                if (KeyCodes.same(key, KeyCodes.enter)) {
                                                    direction = new MoveDirection(7);
                                                } else {
                                                    if (KeyCodes.same(key, KeyCodes.numpadEnter)) {
                                                        direction = new MoveDirection(7);
                                                    } else {
                                                        if (KeyCodes.same(key, KeyCodes.back)) {
                                                            direction = new MoveDirection(8);
                                                        } else {
                                                            if (KeyCodes.same(key, KeyCodes.escape)) {
                                                                direction = new MoveDirection(8);
                                                            } else {
                                                                direction = null;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (direction != null) {
            int focusDirection = direction.value;
            // Even a mapped key is handled only when the event type is 2; every other type returns
            // false.
            if (KeyEventHelper.typeOf(event) == 2) {

                AndroidComposeView composeView = this.composeView;
                FocusNode focusedNode = ((DefaultFocusOwner) composeView.getFocusOwner()).getActiveNode();
                // The Compose search runs when there is no active focus node, when that node is
                // detached, or when w returns false for the direction. Otherwise the key counts as
                // handled at once.
                if (focusedNode == null || !focusedNode.attached || !composeView.w(focusDirection)) {
                    LayoutRect embeddedRect = composeView.getEmbeddedViewFocusRect();
                    ViewFocusOwner focusOwner = composeView.getFocusOwner();
                    NodeLambda onFound = new NodeLambda(direction, (byte) 1);
                    // The Boolean result may be null; null is handled the same way as true.
                    Boolean foundComposeCandidate = ((DefaultFocusOwner) focusOwner).findFocus(focusDirection, embeddedRect, onFound);
                    // Only an explicit false result leads on; null or true falls through to return
                    // true.
                    if (foundComposeCandidate != null ? !foundComposeCandidate.booleanValue() : false) {
                        // Only next/previous moves may leave the compose view for another Android view.
                        if (focusDirection == 1 || focusDirection == 2) {
                            Integer selectedDirection = FocusDirectionMap.toViewDirection(focusDirection);
                            // A direction with no view mapping falls back to 2.
                            int viewDirection = selectedDirection != null ? selectedDirection.intValue() : 2;
                            // Searches from the compose view within its root, which must be a
                            // ViewGroup or the cast throws.
                            View next = FocusFinder.getInstance().findNextFocus((ViewGroup) composeView.getRootView(), composeView.getView(), viewDirection);
                            // If some other Android view would take focus, returns false and
                            // leaves focus alone. If FocusFinder finds nothing, or finds the
                            // compose view itself, the move is tried again inside Compose.
                            if (next != null && !next.equals(composeView)) {
                                return false;
                            }
                            return ((DefaultFocusOwner) composeView.getFocusOwner()).moveFocus(focusDirection);
                        }
                        // A failed search in any direction other than 1 or 2 is not handled.
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the same fixed string for every instance.
     */
    @Override
    public final Object getTraceName() {
        return "androidx.compose.ui.layout.WindowInsetsRulers";
    }

    @Override
    public final Object bringIntoView(NodeCoordinates coordinates, RectProvider boundsProvider, ContinuationBase continuation) {
        // Maps the node's local origin to root coordinates as a packed long, which translate then
        // applies to the bounds.
        long offset = coordinates.toRoot(0L);
        LayoutRect rect = (LayoutRect) boundsProvider.invoke();
        // Null bounds skip the request, but the method still returns normally.
        LayoutRect boundsInView = rect != null ? rect.translate(offset) : null;
        if (boundsInView != null) {
            // The int casts truncate the float edges toward zero, so left 10.7 becomes 10 and
            // right 99.9 becomes 99.
            Rect androidRect = new Rect(
                    (int) boundsInView.left,
                    (int) boundsInView.top,
                    (int) boundsInView.right,
                    (int) boundsInView.bottom
            );
            // Passing false for immediate lets the parent scroll with animation instead of
            // jumping.
            this.composeView.requestRectangleOnScreen(androidRect, false);
        }
        // Always returns Unit straight away and never suspends.
        return Unit.INSTANCE;
    }
}
