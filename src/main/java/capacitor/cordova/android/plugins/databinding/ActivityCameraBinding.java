/*
 * Gives typed access to the views of the camera screen layout. The inflate methods build the
 * activity_camera layout and pass its root to bind. bind looks up each required child view by ID
 * and stores it in a final field. If any child is absent, bind throws a NullPointerException that
 * names the missing resource, so a returned binding never holds a null view.
 */
package capacitor.cordova.android.plugins.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import capacitor.cordova.android.plugins.R;

import com.ralrero.customcamera.ViewfinderView;
import com.otaliastudios.cameraview.CameraView;

/**
 * Holds the root and ten child views found once in bind, so callers skip repeated view lookups;
 * the constructor is private, so instances come only from bind or inflate.
 */
public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView number;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView shot;

  @NonNull
  public final TextView side;

  @NonNull
  public final TextView suggest;

  @NonNull
  public final ViewfinderView viewFinder;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView, @NonNull CameraView camera,
      @NonNull TextView cancel, @NonNull LinearLayout footer, @NonNull LinearLayout header,
      @NonNull TextView number, @NonNull ProgressBar progressBar, @NonNull ImageView shot,
      @NonNull TextView side, @NonNull TextView suggest, @NonNull ViewfinderView viewFinder) {
    this.rootView = rootView;
    this.camera = camera;
    this.cancel = cancel;
    this.footer = footer;
    this.header = header;
    this.number = number;
    this.progressBar = progressBar;
    this.shot = shot;
    this.side = side;
    this.suggest = suggest;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout
    // parameters that suit the parent, while attaching stays a separate step below.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must give a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.camera;
      // findChildViewById searches the root's descendants, so the views may sit at any depth, not
      // only as direct children.
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shot;
      ImageView shot = ViewBindings.findChildViewById(rootView, id);
      if (shot == null) {
        break missingId;
      }

      id = R.id.side;
      TextView side = ViewBindings.findChildViewById(rootView, id);
      if (side == null) {
        break missingId;
      }

      id = R.id.suggest;
      TextView suggest = ViewBindings.findChildViewById(rootView, id);
      if (suggest == null) {
        break missingId;
      }

      id = R.id.view_finder;
      ViewfinderView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of another type throws a
      // ClassCastException even when all child IDs are found.
      return new ActivityCameraBinding((RelativeLayout) rootView, camera, cancel, footer, header,
          number, progressBar, shot, side, suggest, viewFinder);
    }
    // getResourceName turns the numeric ID into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
