/*
 * Produces a value on demand through invoke(). Mode 0 returns the ColorScheme for source.theme. Any other
 * mode returns what ThemeKt.pickReadableColor gives for source.color and three colors from
 * source's palette.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public record ThemePaletteSupplier(Appearance source, int mode) implements Function0 {

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                // light, slate and paper each have fixed values, and any other theme string gets
                // the last palette. The final argument is true for light and paper and false for
                // the other two.
                switch (source.theme) {
                    case "light":
                        return new ColorScheme(0xFFFAFBFCL, 0xFFFFFFFFL,
                                0xFFEDF0F4L, 0xFFDBE1E8L, 0xFFE0EDDFL, true);
                    case "slate":
                        return new ColorScheme(0xFF1E232BL, 0xFF171B22L,
                                0xFF303844L, 0xFF3E4857L, 0xFF293E35L, false);
                    case "paper":
                        return new ColorScheme(0xFFF4F0E7L, 0xFFFFFCF6L,
                                0xFFE7E0D3L, 0xFFD6CEBFL, 0xFFDCE7D8L, true);
                    default:
                        return new ColorScheme(0xFF000000L, 0xFF171717L,
                                0xFF595959L, 0xFF8A8A8AL, 0xFF27322BL, false);
                }
            default:
                // The candidate colors are passed in this order: surface, secondary, highlight.
                final ColorScheme palette = source.getPalette();
                return ThemeKt.pickReadableColor(source.color, new int[]{palette.surface,
                        palette.secondary, palette.highlight});
        }
    }
}
