/*
 * setData keeps a time-sorted list and requests a redraw. onDraw rebuilds one path from that list
 * on every draw, reusing the paint that is built once.
 */
package com.tordatro.app.ui.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.tordatro.app.R
import com.tordatro.app.data.model.CheckResult

/**
 * Draws the response times of the checks it is given as a line over time, oldest on the left and
 * the slowest at the top.
 */
class ResponseTimeGraph(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var checks: List<CheckResult> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.green)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    fun setData(checks: List<CheckResult>) {
        // Sorting here lets onDraw take the first and last entries as the time range. sortedBy
        // returns a new list, so the caller's list is left untouched.
        this.checks = checks.sortedBy { it.checkedAt }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (checks.isEmpty()) return
        val start = checks.first().checkedAt
        // Example: checks at 1000, 3000 and 5000 ms taking 50, 200 and 100 ms on a 400×200 view
        // give a span of 4000 and a slowest time of 200, so the points are (0,150), (200,0) and
        // (400,100). coerceAtLeast(1) keeps both divisors non-zero when there is a single check or
        // every time is 0.
        val span = (checks.last().checkedAt - start).coerceAtLeast(1)
        val slowest = checks.maxOf { it.responseTimeMs }.coerceAtLeast(1)
        val path = Path()
        checks.forEachIndexed { i, check ->
            val x = (check.checkedAt - start) * width.toFloat() / span
            val y = height - check.responseTimeMs * height.toFloat() / slowest
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
