/*
 * Runs one of several deferred actions against an activity, chosen by an integer kind: focusing,
 * cursor placement, showing the keyboard, scrolling a list row into view, or restoring a settings
 * scroll offset. Nothing happens until run() is called, and it reads the activity's state at that
 * moment. The scroll kind shares scrollAnimator with MainActivity. It cancels any animation
 * stored there before storing and starting its own.
 */
package app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import io.github.talvabex.shoppinglistcalc.MainActivity
import io.github.talvabex.shoppinglistcalc.SettingsActivity

// A no-argument [Runnable] that runs one of several deferred actions against an activity.
// [kind] selects the action; each branch casts [target] to the activity it works on and
// [payload] to the value it needs (an [EditText] for kinds 0 to 3, a [Bundle] otherwise).
internal class ActivityAction(
    private val target: BaseActivity,
    private val payload: Any?,
    private val kind: Int,
) : Runnable {

    // Shorthand for kind 1.
    constructor(editText: EditText, mainActivity: MainActivity) : this(mainActivity, editText, 1)

    override fun run() {
        val act = target
        val b = payload
        when (kind) {
            0 -> {
                val m = act as MainActivity
                m.pendingScroll = null
                m.focusAndSelect(b as EditText)
            }
            1 -> {
                val editText = b as EditText
                // Skipped when focus has moved elsewhere before this runs, so an unfocused field's
                // cursor is left alone.
                if (editText.hasFocus()) MainActivity.moveCursorToEnd(editText)
            }
            2 -> {
                val m = act as MainActivity
                m.pendingFocusScroll = null
                var target: View = b as EditText
                // Returns without scrolling when isInList rejects the edit-text. The check repeats
                // after the walk, which stops at the root if the list is never reached.
                if (!m.isInList(target)) return
                // Walk up to the direct child of the list that contains the edit-text.
                while (target.parent is View && target.parent != m.list) {
                    target = target.parent as View
                }
                if (!m.isInList(target)) return
                // A running scroll animation is cancelled first, so two animators never drive
                // scrollY at the same time.
                m.scrollAnimator?.cancel()
                m.scrollAnimator = null
                val rect = Rect()
                target.getDrawingRect(rect)
                // Converts the row's bounds into the scroll view's coordinates, so rect.top is
                // comparable with scrollY.
                m.scrollView.offsetDescendantRectToMyCoords(target, rect)
                val margin = m.dp(12)
                val viewport = m.scrollView.height - margin * 2
                // A row taller than the viewport is aligned at its own top; otherwise a margin is
                // left above it. With a 36 px margin and a 600 px view, the viewport is 528, so a
                // 100 px row at top 800 targets 764.
                val top = if (rect.height() > viewport) rect.top else rect.top - margin
                val contentBottom = m.scrollContent.height + m.scrollView.paddingTop + m.scrollView.paddingBottom
                // Example: 1000 px of content with 20 px padding on each side in a 600 px view
                // gives 440. Content shorter than the view gives 0.
                val maxScroll = (contentBottom - m.scrollView.height).coerceAtLeast(0)
                val targetScroll = top.coerceIn(0, maxScroll)
                // A duration scale of 0 means system animations are off. 1f is used when the
                // setting is absent.
                val animationsEnabled = Settings.Global.getFloat(m.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
                if (!animationsEnabled || m.scrollView.scrollY == targetScroll) {
                    m.scrollView.scrollTo(0, targetScroll)
                } else {
                    val animator = ValueAnimator.ofInt(m.scrollView.scrollY, targetScroll)
                    m.scrollAnimator = animator
                    animator.duration = 240
                    animator.interpolator = DecelerateInterpolator()
                    animator.addUpdateListener { scrollAnimation ->
                        m.onScrollAnimationUpdate(scrollAnimation)
                    }
                    animator.addListener(AnimatorCleanupListener(m, animator))
                    animator.start()
                }
            }
            3 -> {
                (act as MainActivity).getSystemService(Context.INPUT_METHOD_SERVICE)?.let { imm ->
                    (imm as InputMethodManager)
                        .showSoftInput(b as EditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            else -> (act as SettingsActivity).pageScroll.scrollTo(0, (b as Bundle).getInt("settings_scroll"))
        }
    }
}
