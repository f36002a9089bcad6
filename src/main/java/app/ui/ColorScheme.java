/*
 * An immutable palette of ARGB ints. Five colours come from the long arguments, each cut to its
 * low 32 bits. The other four are derived: background is one of two fixed values chosen by
 * isLight. stroke and textColor come from ThemeKt.pickReadableColor, given a mode-dependent
 * base and some of the supplied colours, and tint is the colour ThemeKt.contrastingColor returns
 * for outline.
 */
package app.ui;

/** The semantic colour assignment used by the panel's preview and controls. */
public final class ColorScheme {
    public final int surface;
    public final int primary;
    public final int secondary;
    public final int outline;
    public final int highlight;
    public final int background;
    public final int stroke;
    public final int textColor;
    public final int tint;

    public ColorScheme(long surface, long primary, long secondary, long outline, long highlight, boolean isLight) {
        this.surface = (int) surface;
        this.primary = (int) primary;
        this.secondary = (int) secondary;
        this.outline = (int) outline;
        this.highlight = (int) highlight;
        this.background = isLight ? -14670548 : -854536;
        this.stroke = ThemeKt.pickReadableColor(isLight ? -11116693 : -5326393, this.surface, this.secondary, this.primary, this.highlight);
        this.textColor = ThemeKt.pickReadableColor(isLight ? -5956560 : -495247, this.secondary);
        this.tint = ThemeKt.contrastingColor(this.outline);
    }
}
