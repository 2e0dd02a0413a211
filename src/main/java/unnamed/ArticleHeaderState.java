/*
 * Immutable value holding the colours and button visibility for an article header. The six fields
 * are set once in the constructor and then only read. equals, hashCode and toString all use every
 * field, so two states built from the same arguments are equal and hash alike.
 */
package unnamed;

public final class ArticleHeaderState {
    public final int backgroundColor;
    public final int buttonBackgroundColor;
    public final int iconColor;
    public final int focusedBorderColor;
    public final boolean showShareButton;
    public final boolean showBackButton;

    public ArticleHeaderState(int backgroundColor,
                              int buttonBackgroundColor,
                              int iconColor,
                              int focusedBorderColor,
                              boolean showShareButton,
                              boolean showBackButton) {
        this.backgroundColor = backgroundColor;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.iconColor = iconColor;
        this.focusedBorderColor = focusedBorderColor;
        this.showShareButton = showShareButton;
        this.showBackButton = showBackButton;
    }

    @Override
    public String toString() {
        return "ArticleHeaderState(backgroundColor=" + this.backgroundColor + ", buttonBackgroundColor=" +
                this.buttonBackgroundColor + ", iconColor=" + this.iconColor + ", focusedBorderColor=" +
                this.focusedBorderColor + ", showShareButton=" + this.showShareButton + ", showBackButton=" +
                this.showBackButton + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns its argument unchanged, so the seed is just the background
        // colour. With all colours 0 and both flags false, the result is 0, then 1237 after the
        // share flag, then 1237*31+1237 = 39584.
        int result = this.backgroundColor;
        result = Integer.hashCode(result);

        result = result * 31 + this.buttonBackgroundColor;
        result = result * 31 + this.iconColor;
        result = result * 31 + this.focusedBorderColor;
        result = result * 31 + Boolean.hashCode(this.showShareButton);

        return result * 31 + Boolean.hashCode(this.showBackButton);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here without any field
        // access.
        if (!(other instanceof ArticleHeaderState)) {
            return false;
        }

        ArticleHeaderState state = (ArticleHeaderState) other;
        // Fields are compared in declaration order and the first mismatch returns false; all six
        // must match for true.
        if (this.backgroundColor != state.backgroundColor) {
            return false;
        }
        if (this.buttonBackgroundColor != state.buttonBackgroundColor) {
            return false;
        }
        if (this.iconColor != state.iconColor) {
            return false;
        }
        if (this.focusedBorderColor != state.focusedBorderColor) {
            return false;
        }
        if (this.showShareButton != state.showShareButton) {
            return false;
        }
        return this.showBackButton == state.showBackButton;
    }
}
