/*
 * Icon delegate over a text-field end layout. In mode 0, onRelease sets the layout's o field to
 * null and removes the long-click listener from its g button, both directly and through IconViews.
 * Other modes do nothing on release.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class TextInputClearer extends IconDelegateBase {
    public final byte mode;

    public TextInputClearer(com.google.android.material.textfield.a layout, byte b) {
        super(layout);
        this.mode = b;
    }

    @Override
    public void onRelease() {
        switch (mode) {
            case 0:
                com.google.android.material.textfield.a layout = this.endLayout;
                layout.o = null;
                CheckableImageButton checkableImageButton = layout.g;
                checkableImageButton.setOnLongClickListener(null);
                IconViews.setLongClickListener(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}
