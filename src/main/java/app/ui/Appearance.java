/*
 * Immutable pair of a theme name and an accent colour; its palette and contrast colour are
 * computed lazily on first use. THEMES fixes the valid theme names and their order, and
 * THEME_LABELS follows the same order. copy derives a changed Appearance, and equality and hashing
 * look only at the theme and the colour.
 */
package app.ui;

import io.github.talvabex.shoppinglistcalc.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class Appearance {
    public static final List THEMES = CollectionsKt.listOf(new String[]{"midnight", "slate", "paper", "light"});
    public static final List THEME_LABELS = CollectionsKt.listOf(new Integer[]{R.string.theme_midnight, R.string.theme_slate, R.string.theme_paper, R.string.theme_light});
    public final int color;
    public final Lazy contrastColor;
    public final Lazy palette;
    public final String theme;

    public Appearance() {
        this("midnight", -8530948);
    }

    /**
     * Bit 1 of mask keeps the old theme and bit 2 keeps the old colour, so a null or 0 passed for
     * a kept field is ignored. A theme that is being replaced must be non-null.
     */
    public static Appearance copy(Appearance appearance, String theme, int color, int mask) {
        if ((mask & 1) != 0) {
            theme = appearance.theme;
        }
        if ((mask & 2) != 0) {
            color = appearance.color;
        }
        appearance.getClass();
        Intrinsics.checkNotNullParameter(theme, "theme");
        return new Appearance(theme, color);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Appearance)) {
            return false;
        }
        Appearance other = (Appearance) obj;
        if (!Intrinsics.areEqual(this.theme, other.theme)) {
            return false;
        }
        return this.color == other.color;
    }

    /**
     * The lazy holder computes the value on the first call and reuses it afterwards.
     */
    public final int getContrastColor() {
        return ((Number) this.contrastColor.getValue()).intValue();
    }

    public final ColorScheme getPalette() {
        return (ColorScheme) this.palette.getValue();
    }

    @Override
    public final int hashCode() {
        return (this.theme.hashCode() * 31) + this.color;
    }

    public final boolean isLight() {
        String theme = this.theme;
        return Intrinsics.areEqual(theme, "paper") || Intrinsics.areEqual(theme, "light");
    }

    @Override
    public final String toString() {
        return "Appearance(theme=" + this.theme + ", color=" + this.color + ")";
    }

    public Appearance(String theme, int color) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.theme = theme;
        this.color = color;
        // Selector 0 supplies the palette and selector 1 supplies the contrast colour.
        this.palette = LazyKt.lazy(new ThemePaletteSupplier(this, 0));
        this.contrastColor = LazyKt.lazy(new ThemePaletteSupplier(this, 1));
    }
}
