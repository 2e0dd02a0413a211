/*
 * A mutable holder pairing a font family name with a font size; until assigned, the fields hold
 * null and 0.
 */
package unnamed;

public final class FontSpec {
	public String fontFamily;
   	public float fontSize;
}
