/*
 * Creates a plain platform EdgeEffect from the RecyclerView's context; subclasses can override
 * createEdgeEffect to return another.
 */
package unnamed;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EdgeEffectFactory {

  public EdgeEffect createEdgeEffect(RecyclerView recyclerView) {
    return new EdgeEffect(recyclerView.getContext());
  }
}
