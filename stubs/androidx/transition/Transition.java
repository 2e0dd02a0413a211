// Stand-in for androidx.transition.Transition (androidx.transition, an AAR): an animation of a view tree's changes; none runs here.
package androidx.transition;

public abstract class Transition {
}
